package unnamed;

public final class UnsupportedFeatureException
    extends RuntimeException
{

    public UnsupportedFeatureException(String s)
    {
        super(s);
        // Prints on construction, even if the exception is never thrown.
        System.out.println("CelsiusUnsupportedOperationException: " + s);
    }
}
