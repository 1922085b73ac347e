/*
 * A checked exception that carries only a message.
 */
package app.packing;

/**
 * Thrown when a source does not fit on its sheet.
 */
public class PackException extends Exception
{
  public PackException(String message)
  {
    super(message);
  }
}
