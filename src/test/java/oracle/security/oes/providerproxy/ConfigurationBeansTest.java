/*
 * Tests that drive the authorization and role mapper configuration beans through the interfaces
 * the server uses. They cover defaults and the effect values setters accept, schema-driven binding
 * by the binders, the diff, update and copy helpers, and the bean infos read through the standard
 * Introspector. Each bean is checked both as an object and as a schema-described descriptor, so
 * renaming a property's element, index or default shows up in several tests. Every test builds its
 * own beans, so no state passes between tests.
 */
package oracle.security.oes.providerproxy;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import weblogic.descriptor.BeanUpdateEvent;
import weblogic.descriptor.DescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBean;
import weblogic.descriptor.internal.Munger;
import weblogic.management.security.RealmMBean;

/** The configuration beans, their binders, helpers and bean infos, as the server drives them. */
class ConfigurationBeansTest {
  /**
   * assertArrayEquals compares order, so the legalValues descriptor value must list exactly
   * permit, abstain, deny in this order.
   */
  private static final String[] EFFECTS = { "permit", "abstain", "deny" };

  /**
   * The empty body compiles only because neither interface leaves a method for this class to
   * implement. Its only use is as a parent handed to the two-argument bean constructors.
   */
  private static class Realm implements RealmMBean, DescriptorBean {
  }

  @Test
  void beansStartAtTheirDefaultsAndCheckWhatIsSet() throws Exception {
    OESAuthorizationProxyMBeanImpl authorizer = new OESAuthorizationProxyMBeanImpl();
    // The authorizer's defaults: its effects start at deny when no policy applies and permit for
    // an undefined application. None of these defaults counts as set.
    assertEquals(List.of("OES Authorization Proxy", "OESAuthorizationProxy", "deny",
      OESAuthorizationProxyProviderImpl.class.getName(), "permit", "1.0"), List.of(authorizer.getDescription(),
      authorizer.getName(), authorizer.getNoApplicablePolicyEffect(), authorizer.getProviderClassName(),
      authorizer.getUndefinedApplicationEffect(), authorizer.getVersion()));
    assertNull(authorizer.getRealm());
    assertFalse(authorizer._isAnythingSet());
    OESRoleMapperProxyMBeanImpl roleMapper = new OESRoleMapperProxyMBeanImpl();
    // The role mapper bean has no effect properties. Its version default is the literal "
    // @product.version@ ", including the surrounding spaces.
    assertEquals(List.of("OES RoleMapper Proxy", "OESRoleMapperProxy",
      OESRoleMapperProxyProviderImpl.class.getName(), " @product.version@ "), List.of(roleMapper.getDescription(),
      roleMapper.getName(), roleMapper.getProviderClassName(), roleMapper.getVersion()));

    // Effect values are checked case-sensitively against the legal list, so "Deny" fails like
    // "allow" does, and null is rejected too. A rejected value leaves the property at its default
    // and not set.
    for (String illegal : new String[] { "Deny", "allow", null }) {
      assertThrows(IllegalArgumentException.class, () -> authorizer.setUndefinedApplicationEffect(illegal));
      assertThrows(IllegalArgumentException.class, () -> authorizer.setNoApplicablePolicyEffect(illegal));
    }
    assertEquals("permit", authorizer.getUndefinedApplicationEffect());
    assertFalse(authorizer.isUndefinedApplicationEffectSet());
    authorizer.setNoApplicablePolicyEffect("abstain");
    // Names are trimmed when set: "  proxy " is stored as "proxy".
    authorizer.setName("  proxy ");
    roleMapper.setName(" mapper ");
    assertEquals("proxy", authorizer.getName());
    assertEquals("mapper", roleMapper.getName());

    // The assertions below fix the meaning of these property indexes. Index 9 of the authorizer
    // bean is NoApplicablePolicyEffect, and index 6 of the role mapper bean is Name. Unsetting
    // restores the default and clears that property's set flag, while other set properties, such
    // as the authorizer's Name, stay set.
    authorizer._unSet(9);
    roleMapper._unSet(6);
    assertEquals("deny", authorizer.getNoApplicablePolicyEffect());
    assertFalse(authorizer.isNoApplicablePolicyEffectSet());
    assertTrue(authorizer.isNameSet());
    assertEquals("OESRoleMapperProxy", roleMapper.getName());
    // With its only set property unset, the role mapper bean reports nothing set at all.
    assertFalse(roleMapper._isAnythingSet());

    Realm realm = new Realm();
    // Both two-argument constructors keep the realm they are given and return the same object from
    // getRealm.
    assertSame(realm, new OESAuthorizationProxyMBeanImpl(realm, 0).getRealm());
    assertSame(realm, new OESRoleMapperProxyMBeanImpl(realm, 0).getRealm());
  }

  @Test
  void bindersBindElementsThroughTheSchema() throws Exception {
    OESAuthorizationProxyMBeanBinder binder = new OESAuthorizationProxyMBeanBinder();
    OESAuthorizationProxyMBeanImpl bean = (OESAuthorizationProxyMBeanImpl) binder.getBean();
    // The lookup chain ProviderHost uses for a provider element: element name to property index
    // through SchemaHelper2, then index to property name through the helper.
    String property = bean._getHelper().getPropertyName(bean._getSchemaHelper2()
      .getPropertyIndex("undefined-application-effect"));
    binder.bindAttribute(property, "abstain");
    // A whitespace-only value leaves the property at its default, here deny. An unknown property
    // name such as "Unknown" is ignored without an exception, but an illegal effect value still
    // throws.
    binder.bindAttribute("NoApplicablePolicyEffect", "  ");
    binder.bindAttribute("Name", "proxy");
    binder.bindAttribute("Unknown", "value");
    assertEquals(List.of("abstain", "deny", "proxy"), List.of(bean.getUndefinedApplicationEffect(),
      bean.getNoApplicablePolicyEffect(), bean.getName()));
    assertThrows(IllegalArgumentException.class, () -> binder.bindAttribute("NoApplicablePolicyEffect", "allow"));
    OESRoleMapperProxyMBeanBinder roleMapperBinder = new OESRoleMapperProxyMBeanBinder();
    roleMapperBinder.bindAttribute("Name", "mapper");
    // A blank value bound after a real one does not clear it, so the name stays "mapper".
    roleMapperBinder.bindAttribute("Name", " ");
    assertEquals("mapper", ((OESRoleMapperProxyMBeanImpl) roleMapperBinder.getBean()).getName());
    // These root element names are what ProviderHost matches against a provider element's tag.
    assertEquals("oes-authorization-proxym", bean._getSchemaHelper2().getRootElementName());
    assertEquals("oes-role-mapper-proxym", new OESRoleMapperProxyMBeanImpl()._getSchemaHelper2().getRootElementName());

    List<String> elements = new ArrayList<>();
    OESRoleMapperProxyMBeanImpl roleMapperBean = new OESRoleMapperProxyMBeanImpl();
    // Each bean is paired with its _getSchemaHelper view, so the Munger.SchemaHelper lookup is
    // checked against SchemaHelper2 and the helper.
    Object[][] schemas = { { bean, bean._getSchemaHelper() }, { roleMapperBean, roleMapperBean._getSchemaHelper() } };
    for (Object[] schema : schemas) {
      AbstractDescriptorBean schemaBean = (AbstractDescriptorBean) schema[0];
      // Indexes 0 to 11 are probed on both beans. An index without an element name must also lack
      // a property name, and each named index must round-trip through all three lookups and
      // _getElementName.
      for (int index = 0; index < 12; index++) {
        String element = schemaBean._getSchemaHelper2().getElementName(index);
        assertEquals(element, schemaBean._getElementName(index));
        String propertyName = schemaBean._getHelper().getPropertyName(index);
        assertEquals(element == null, propertyName == null);
        if (element != null) {
          elements.add(element);
          assertEquals(index, schemaBean._getSchemaHelper2().getPropertyIndex(element));
          assertEquals(index, ((Munger.SchemaHelper) schema[1]).getPropertyIndex(element));
          assertEquals(index, schemaBean._getHelper().getPropertyIndex(propertyName));
        }
      }
    }
    // Twelve named elements across both beans together; how they are split between the two beans
    // is not fixed here.
    assertEquals(12, elements.size());
  }

  @Test
  void helpersDiffUpdateAndCopyOnlyTheChangeableProperties() throws Exception {
    OESAuthorizationProxyMBeanImpl source = new OESAuthorizationProxyMBeanImpl();
    source.setUndefinedApplicationEffect("deny");
    OESAuthorizationProxyMBeanImpl proposed = new OESAuthorizationProxyMBeanImpl();
    proposed.setName("proxy");
    proposed.setNoApplicablePolicyEffect("permit");
    proposed.setDescription("another description");
    proposed.setVersion("2.0");

    // The diff covers only Name and NoApplicablePolicyEffect, as set updates, and
    // UndefinedApplicationEffect, as an unset update because it is set in source but not in
    // proposed. Description and Version differ but do not appear at all.
    BeanUpdateEvent diff = source.computeDiff(proposed);
    Map<String, Boolean> unsetByName = new HashMap<>();
    diff.getUpdateList().forEach(update -> unsetByName.put(update.getPropertyName(), update.isUnsetUpdate()));
    assertEquals(Map.of("Name", false, "NoApplicablePolicyEffect", false, "UndefinedApplicationEffect", true),
      unsetByName);
    // A Version update added by hand is still not applied: after applyUpdate the version stays
    // 1.0, while UndefinedApplicationEffect drops back to its permit default and is no longer set.
    diff.addUpdate(new BeanUpdateEvent.PropertyUpdate("Version", false, false));
    source.applyUpdate(diff);
    assertEquals(List.of("proxy", "permit", "permit", "1.0"), List.of(source.getName(),
      source.getNoApplicablePolicyEffect(), source.getUndefinedApplicationEffect(), source.getVersion()));
    assertTrue(source.isNameSet());
    assertFalse(source.isUndefinedApplicationEffectSet());

    BeanUpdateEvent derived = new BeanUpdateEvent(source, new OESAuthorizationProxyMBeanImpl());
    // With both flags true, a Name update taken from a fresh proposed bean leaves source's name as
    // "proxy".
    derived.addUpdate(new BeanUpdateEvent.PropertyUpdate("Name", true, true));
    source.applyUpdate(derived);
    assertEquals("proxy", source.getName());

    OESAuthorizationProxyMBeanImpl copy =
      (OESAuthorizationProxyMBeanImpl) source.createCopy(List.of("NoApplicablePolicyEffect"));
    assertEquals("proxy", copy.getName());
    assertEquals("deny", copy.getNoApplicablePolicyEffect());
    assertFalse(copy.isUndefinedApplicationEffectSet());

    OESRoleMapperProxyMBeanImpl roleMapper = new OESRoleMapperProxyMBeanImpl();
    OESRoleMapperProxyMBeanImpl proposedRoleMapper = new OESRoleMapperProxyMBeanImpl();
    proposedRoleMapper.setName("mapper");
    proposedRoleMapper.setDescription("another description");
    BeanUpdateEvent roleMapperDiff = roleMapper.computeDiff(proposedRoleMapper);
    // For the role mapper only Name is diffed; the changed Description yields no update.
    assertEquals(1, roleMapperDiff.getUpdateList().size());
    BeanUpdateEvent derivedName = new BeanUpdateEvent(roleMapper, proposedRoleMapper);
    // This flag combination, applied from a proposed bean named "mapper", also leaves the name at
    // its default. A full copy of a bean with nothing set therefore has Name unset.
    derivedName.addUpdate(new BeanUpdateEvent.PropertyUpdate("Name", false, true));
    roleMapper.applyUpdate(derivedName);
    assertEquals("OESRoleMapperProxy", roleMapper.getName());
    assertFalse(((OESRoleMapperProxyMBeanImpl) roleMapper.createCopy(null)).isNameSet());
    // Applying the earlier diff sets Name and leaves Description at its default.
    roleMapper.applyUpdate(roleMapperDiff);
    assertEquals("mapper", roleMapper.getName());
    assertEquals("OES RoleMapper Proxy", roleMapper.getDescription());
    assertEquals("mapper", ((OESRoleMapperProxyMBeanImpl) roleMapper.createCopy(null)).getName());
    // Excluding Name from the copy gives the copy the default name, although the source's name is
    // set.
    assertEquals("OESRoleMapperProxy", ((OESRoleMapperProxyMBeanImpl) roleMapper.createCopy(List.of("Name")))
      .getName());
  }

  @Test
  void beanInfosDescribeTheAttributes() throws Exception {
    // Introspector finds OESAuthorizationProxyMBeanImplBeanInfo by the standard class name plus
    // BeanInfo convention. Its bean descriptor names the MBean interface under
    // "interfaceclassname".
    BeanInfo authorizer = Introspector.getBeanInfo(OESAuthorizationProxyMBeanImpl.class);
    assertEquals(OESAuthorizationProxyMBean.class.getName(),
      authorizer.getBeanDescriptor().getValue("interfaceclassname"));
    Map<String, PropertyDescriptor> properties = new HashMap<>();
    for (PropertyDescriptor descriptor : authorizer.getPropertyDescriptors()) {
      properties.put(descriptor.getName(), descriptor);
    }
    // Both effect properties list the legal values, are dynamic and stay writable through their
    // setters.
    for (String effect : new String[] { "NoApplicablePolicyEffect", "UndefinedApplicationEffect" }) {
      PropertyDescriptor descriptor = properties.get(effect);
      assertArrayEquals(EFFECTS, (Object[]) descriptor.getValue("legalValues"));
      assertEquals(Boolean.TRUE, descriptor.getValue("dynamic"));
      assertEquals("set" + effect, descriptor.getWriteMethod().getName());
    }
    assertEquals("deny", properties.get("NoApplicablePolicyEffect").getValue("default"));
    assertEquals("permit", properties.get("UndefinedApplicationEffect").getValue("default"));
    // Name has no write method in the bean info even though the bean has setName, and Realm is
    // marked transient.
    assertNull(properties.get("Name").getWriteMethod());
    assertEquals(Boolean.TRUE, properties.get("Realm").getValue("transient"));
    assertEquals("1.0", properties.get("Version").getValue("default"));

    PropertyDescriptor readOnlyEffect = null;
    // Built with true as the first argument, the bean info leaves UndefinedApplicationEffect
    // without a write method.
    for (PropertyDescriptor descriptor : new OESAuthorizationProxyMBeanImplBeanInfo(true, null)
      .getPropertyDescriptors()) {
      if (descriptor.getName().equals("UndefinedApplicationEffect")) {
        readOnlyEffect = descriptor;
      }
    }
    assertNull(readOnlyEffect.getWriteMethod());

    BeanInfo roleMapper = Introspector.getBeanInfo(OESRoleMapperProxyMBeanImpl.class);
    assertEquals(OESRoleMapperProxyMBean.class.getName(), roleMapper.getBeanDescriptor().getValue("interfaceclassname"));
    Map<String, Object> defaults = new HashMap<>();
    // Every role mapper property that has a default must be non-dynamic. The defaults map must
    // hold exactly these four entries.
    for (PropertyDescriptor descriptor : roleMapper.getPropertyDescriptors()) {
      if (descriptor.getValue("default") != null) {
        defaults.put(descriptor.getName(), descriptor.getValue("default"));
        assertEquals(Boolean.FALSE, descriptor.getValue("dynamic"));
      }
    }
    assertEquals(Map.of("Description", "OES RoleMapper Proxy", "Name", "OESRoleMapperProxy", "ProviderClassName",
      OESRoleMapperProxyProviderImpl.class.getName(), "Version", " @product.version@ "), defaults);
  }
}
