/*
 * Loads classpath resources as byte arrays through one shared instance, which getInstance creates
 * lazily and hands out only while DisplaySize.isAuthorised() returns true.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public final class ResourceLoader {
	
    private static ResourceLoader instance = null;
    
    /**
     * Repeat authorised calls return the first instance, while an unauthorised call throws
     * UnsupportedFeatureException even after the instance exists.
     */
    public static final ResourceLoader getInstance()
    {
        if(DisplaySize.isAuthorised())
        {
            if(instance == null)
                instance = new ResourceLoader();
            return instance;
        } else
        {
            throw new UnsupportedFeatureException("Unauthorised operation");
        }
    }

    public final byte[] readResource(String name)
    {
                byte buffer[] = new byte[1024];
                byte data[];
                try
                {
                        // The leading slash makes the name resolve from the classpath root rather
                        // than from this class's package.
                        InputStream input = getClass().getResourceAsStream(new StringBuffer().append("/").append(name).toString());
                        ByteArrayOutputStream output = new ByteArrayOutputStream();
                        // Only a negative count from read ends the loop, so a read of 0 bytes just
                        // tries again.
                        for(int read = 0; read >= 0;)
                        {
                                if((read = input.read(buffer, 0, 1024)) > 0) {
                                        output.write(buffer, 0, read);
                                }
                        }
                        input.close();

                        data = output.toByteArray();
                }
                catch(Exception exception) {
                        data = null;
                }
                return data;
        }

   
}
