package app.player.source;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

import o3.d0_2;
import o3.m_2;
import o3.v_2;
import o3.w_2;

import p3.c_2;
import p3.q_2;
import p3.s_2;

import t1.b_2;

/**
 * Process-wide lazy singletons, each built once under the class lock and reused by every later
 * call.
 */
public abstract class DataSourceProvider {
    private static final String userAgent = "ExoPlayerDemo/2.17.1 (Linux; Android " + Build.VERSION.RELEASE + ") ExoPlayerLib/2.17.1";
    private static m_2.a_2 upstreamFactory;
    private static d0_2.b_2 httpFactory;
    private static File downloadDirectory;
    private static p3.a_2 cache;
    private static b_2 databaseProvider;

    private static c_2.c_3 createCacheFactory(m_2.a_2 upstream, p3.a_2 downloadCache) {
        return new c_2.c_3().d(downloadCache).g(upstream).e(null).f(2);
    }

    public static synchronized m_2.a_2 getDataSourceFactory(Context context) {
        synchronized (DataSourceProvider.class) {
            if (upstreamFactory == null) {
                // The application context keeps this long-lived factory from holding on to an
                // activity.
                Context applicationContext = context.getApplicationContext();
                // The first call also builds the HTTP factory and the download cache.
                upstreamFactory = createCacheFactory(new v_2(applicationContext, getHttpDataSourceFactory()), getDownloadCache(applicationContext));
            }
        }
        return upstreamFactory;
    }

    private static synchronized b_2 getDatabaseProvider(Context context) {
        synchronized (DataSourceProvider.class) {
            if (databaseProvider == null) {
                databaseProvider = new t1.c_2(context);
            }
        }
        return databaseProvider;
    }

    private static synchronized p3.a_2 getDownloadCache(Context context) {
        synchronized (DataSourceProvider.class) {
            if (cache == null) {
                // Cache files live in a downloads subfolder of the chosen directory.
                cache = new s_2(new File(getDownloadDirectory(context), "downloads"), new q_2(), getDatabaseProvider(context));
            }
        }
        return cache;
    }

    private static synchronized File getDownloadDirectory(Context context) {
        synchronized (DataSourceProvider.class) {
            if (downloadDirectory == null) {
                // Null when external storage is unavailable; internal storage is used then.
                downloadDirectory = context.getExternalFilesDir(null);
                if (downloadDirectory == null) {
                    downloadDirectory = context.getFilesDir();
                }
            }
        }
        return downloadDirectory;
    }

    public static synchronized d0_2.b_2 getHttpDataSourceFactory() {
        synchronized (DataSourceProvider.class) {
            if (httpFactory == null) {
                CookieManager cookieManager = new CookieManager();
                cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
                // Replaces the default cookie handler for the whole process; cookies are accepted
                // only from the server that sent them.
                CookieHandler.setDefault(cookieManager);
                httpFactory = new w_2.b_2().d(userAgent).c(true);
            }
        }
        return httpFactory;
    }
}
