package oracle.security.oes.resourceconverters;

import java.io.OutputStream;

/**
 * An output stream that discards every byte; Config's debug stream writes here until setDbgOut
 * points it elsewhere.
 */
class nullOutputStream extends OutputStream
{
  public void write(int b)
  {
  }
}
