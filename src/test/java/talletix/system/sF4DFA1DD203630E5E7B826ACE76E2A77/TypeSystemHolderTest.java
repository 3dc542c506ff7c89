/*
 * Checks that the type system loaded by TypeSystemHolder is named after the holder class's
 * package.
 */
package talletix.system.sF4DFA1DD203630E5E7B826ACE76E2A77;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class TypeSystemHolderTest {
  @Test
  void theTypeSystemLoadsForThisHolder() {
    assertEquals(TypeSystemHolder.class.getPackage().getName(), TypeSystemHolder.typeSystem.getName());
  }
}
