/*
 * Runtime exception that also prints its message to standard output when built.
 */
package unnamed;

public final class UnsupportedFeatureException
    extends RuntimeException
{

    public UnsupportedFeatureException(String message)
    {
        super(message);
        System.out.println("CelsiusUnsupportedOperationException: " + message);
    }
}
