/*
 * Exception that prints its message to standard output as soon as it is constructed.
 */
package unnamed;

public final class PrintingException extends Exception
{
	public PrintingException()
	{
		super();
		// No message was given, so getMessage() returns null and this prints null.
		System.out.println("CelsiusException: "+getMessage());
	}
	
	public PrintingException(String message)
	{
		super(message);
		System.out.println("CelsiusException: "+message);
	}
}
