// Stand-in for the Firebase app object: the options and components that the database reads.
package i7;

import h8.g_2;

public class d_2 {
    private static d_2 defaultApp;
    public final Options c;
    public final Components d = new Components();

    private d_2(Options options) {
        c = options;
    }

    public static synchronized d_2 initializeApp(String databaseUrl, String projectId) {
        Options options = new Options();
        options.c = databaseUrl;
        options.g = projectId;
        // A second call replaces the default app here, whereas Firebase's initializeApp throws
        // when the default app already exists.
        defaultApp = new d_2(options);
        return defaultApp;
    }

    public static synchronized d_2 c() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        }
        return defaultApp;
    }

    // Checks that the app is not deleted; this stand-in never deletes it.
    public void b() {
    }

    public static class Options {
        public String c, g;
    }

    public class Components {
        private g_2 database;

        public synchronized Object b(Class<?> type) {
            if (type != g_2.class) {
                return null;
            }
            if (database == null) {
                database = new g_2(d_2.this);
            }
            return database;
        }
    }
}
