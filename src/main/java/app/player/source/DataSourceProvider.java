/*
 * Builds ExoPlayer data source objects once per process and keeps them in static fields.
 * getDataSourceFactory is the entry point. It wraps a DefaultDataSource.Factory, which hands
 * network reads to the shared HTTP factory, in a CacheDataSource.Factory backed by a SimpleCache.
 * The cache needs a storage directory and a database provider, and each is created on first use.
 * All getters lock on the class, so every caller receives the same instances.
 */
package app.player.source;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;

public abstract class DataSourceProvider {
    /**
     * Sent as the User-Agent header on requests made through the HTTP factory, and it includes the
     * device's Android release string.
     */
    private static final String userAgent = "ExoPlayerDemo/2.17.1 (Linux; Android " + Build.VERSION.RELEASE + ") ExoPlayerLib/2.17.1";
    private static DataSource.Factory upstreamFactory;
    private static HttpDataSource.Factory httpFactory;
    private static File downloadDirectory;
    private static Cache cache;
    private static DatabaseProvider databaseProvider;

    private static CacheDataSource.Factory createCacheFactory(DataSource.Factory upstream, Cache downloadCache) {
        // With a null write sink factory the cache is only read and is never filled by playback,
        // and FLAG_IGNORE_CACHE_ON_ERROR makes a cache read failure fall back to the upstream
        // source.
        return new CacheDataSource.Factory().setCache(downloadCache).setUpstreamDataSourceFactory(upstream).setCacheWriteDataSinkFactory(null).setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
    }

    public static synchronized DataSource.Factory getDataSourceFactory(Context context) {
        synchronized (DataSourceProvider.class) {
            if (upstreamFactory == null) {
                // The application context is used because these objects stay in static fields for
                // the life of the process.
                Context applicationContext = context.getApplicationContext();
                upstreamFactory = createCacheFactory(new DefaultDataSource.Factory(applicationContext, getHttpDataSourceFactory()), getDownloadCache(applicationContext));
            }
        }
        return upstreamFactory;
    }

    private static synchronized DatabaseProvider getDatabaseProvider(Context context) {
        synchronized (DataSourceProvider.class) {
            if (databaseProvider == null) {
                databaseProvider = new StandaloneDatabaseProvider(context);
            }
        }
        return databaseProvider;
    }

    private static synchronized Cache getDownloadCache(Context context) {
        synchronized (DataSourceProvider.class) {
            if (cache == null) {
                // SimpleCache does not allow two instances on one folder, so the single static
                // instance matters, and NoOpCacheEvictor never removes entries.
                cache = new SimpleCache(new File(getDownloadDirectory(context), "downloads"), new NoOpCacheEvictor(), getDatabaseProvider(context));
            }
        }
        return cache;
    }

    private static synchronized File getDownloadDirectory(Context context) {
        synchronized (DataSourceProvider.class) {
            if (downloadDirectory == null) {
                downloadDirectory = context.getExternalFilesDir(null);
                // getExternalFilesDir returns null when shared storage is unavailable, and then
                // internal app storage is used.
                if (downloadDirectory == null) {
                    downloadDirectory = context.getFilesDir();
                }
            }
        }
        return downloadDirectory;
    }

    public static synchronized HttpDataSource.Factory getHttpDataSourceFactory() {
        synchronized (DataSourceProvider.class) {
            if (httpFactory == null) {
                CookieManager cookieManager = new CookieManager();
                // ACCEPT_ORIGINAL_SERVER keeps only cookies from the server that set them.
                // setDefault installs the manager for every HttpURLConnection in the process, not
                // only for player requests.
                cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
                CookieHandler.setDefault(cookieManager);
                // Cross-protocol redirects let a stream URL move between http and https.
                httpFactory = new DefaultHttpDataSource.Factory().setUserAgent(userAgent).setAllowCrossProtocolRedirects(true);
            }
        }
        return httpFactory;
    }
}
