/* Stand-in for an ironSource SDK internal: only the members the app calls. */
package com.ironsource.sdk.utils.a;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** Opens a url for reading. */
public class a {
    public InputStream a(String url) throws IOException {
        return new URL(url).openStream();
    }
}
