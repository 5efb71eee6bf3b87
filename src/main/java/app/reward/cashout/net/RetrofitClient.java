/*
 * Builds and caches one process-wide Retrofit instance for the cash-out endpoints. getRetrofit
 * creates it on first use. The OkHttp client runs RequestInterceptor before the logging
 * interceptor, so the logged request already carries RequestInterceptor's changes, and it has
 * 15-second connect, read and write timeouts. The base URL comes from a system property, with
 * cashoutBaseUrl as the fallback, and responses pass through the RxJava call adapter and
 * ResponseConverterFactory. The system property is read only during that first build, so setting
 * it later has no effect.
 */
package app.reward.cashout.net;

import android.os.Handler;
import android.os.Looper;

import app.base.lib.core.data.parse.converter.ResponseConverterFactory;
import app.base.lib.core.net.http.interceptor.RequestInterceptor;
import app.cashout.netconfig.CashOutManager;
import com.ss.baselib.base.netConfig.ShotConfigManager;

import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class RetrofitClient {

    private static final String testBaseUrl =  "https://test.rewards.example";
    private static final String cashoutBaseUrl =  "https://live.rewards.example";

    /**
     * volatile, so a thread that sees a non-null value through the unlocked first check also sees
     * a fully built Retrofit. Without it, the double-checked locking could publish a partly
     * constructed object.
     */
    private static volatile Retrofit retrofit;

    /**
     * Once the instance exists, the first null check returns it without locking. The second check,
     * inside the lock, stops two threads that both saw null from each building a client. If the
     * system property holds something that is not a valid http or https URL, baseUrl throws and
     * the field stays null, so every later call throws again.
     */
    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            // The lock is the CashOutManager class object, not RetrofitClient. Any other code that
            // synchronizes on CashOutManager.class therefore waits while this first build runs.
            synchronized (CashOutManager.class) {
                if (retrofit == null) {
                    // 日志输出拦截器
                    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                    // 配置OkHttp
                    OkHttpClient okHttpClient = new OkHttpClient.Builder()
                            .addInterceptor(new RequestInterceptor(
                                    new RequestInterceptor.Options()))
                            .addInterceptor(loggingInterceptor)
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(15, TimeUnit.SECONDS)
                            .writeTimeout(15, TimeUnit.SECONDS)
                            .retryOnConnectionFailure(true)
                            .build();

                    // The base URL has no path, so relative and root-relative endpoint paths
                    // resolve to the same place. The server's address can be set through the
                    // ShotConfigManager.SERVER_URL_PROPERTY system property.
                    retrofit = new Retrofit.Builder()
                            .baseUrl(System.getProperty(ShotConfigManager.SERVER_URL_PROPERTY, cashoutBaseUrl))
                            .client(okHttpClient)
                            // Callbacks are delivered on the main thread, as the callers expect.
                            .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                            .addConverterFactory(ResponseConverterFactory.create())
                            .build();
                }
            }
        }

        return retrofit;
    }

    public static class AllowAllHostnameVerifier implements HostnameVerifier {

        private AllowAllHostnameVerifier() {
        }

        @Override
        public boolean verify(String s, SSLSession sslSession) {
            return true;
        }
    }

    public static class AllowAllTrustManager implements X509TrustManager {

        private AllowAllTrustManager() {
        }

        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {

        }

        @Override
        public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {

        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    private static SSLSocketFactory createTrustSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            X509TrustManager trustManager = new AllowAllTrustManager();
            sc.init(null, new TrustManager[] {trustManager}, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception ignored) {
        }

        return ssfFactory;
    }
}
