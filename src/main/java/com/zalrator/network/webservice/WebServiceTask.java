package com.zalrator.network.webservice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zalrator.municipium.R;
import com.zalrator.network.apis.Environment;
import com.zalrator.network.apis.ServerSetting;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONObject;

/**
 * Runs one Operation off the main thread with HttpURLConnection and hands what it returned to the
 * listener on the main thread.
 *
 * A Cachable operation whose data is still fresh is not sent: the listener gets a success at once.
 * A 2xx response goes to onSuccess, and a Cachable operation then records its freshness. Anything
 * else (no connection, a status outside 2xx, or onSuccess throwing) goes to onFail.
 */
public class WebServiceTask {

    private static final int TIMEOUT_MILLIS = 30000;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "WebServiceTask");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final Operation operation;
    private final Context context;
    private WebServiceTaskListener listener;

    /**
     * context gives the text of the generic error message; a null context leaves failed results
     * without one.
     */
    public WebServiceTask(Operation operation, Context context) {
        this.operation = operation;
        this.context = context != null ? context.getApplicationContext() : null;
    }

    public void setWebServiceTaskListener(WebServiceTaskListener listener) {
        this.listener = listener;
    }

    /**
     * Starts the request and returns at once.
     */
    public void execute() {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final WebServiceTaskResult result = perform(operation);
                if (result != null && !result.isCompletedWithoutError() && result.getMessageForUser() == null
                        && context != null) {
                    result.setMessageForUser(context.getString(R.string.unknown_network_error));
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void run() {
                        if (listener != null) {
                            listener.onWebServiceTaskCompletato(result);
                        }
                    }
                });
            }
        });
    }

    private static WebServiceTaskResult perform(Operation operation) {
        int statusCode = 0;
        HttpURLConnection connection = null;
        try {
            if (operation instanceof Cachable && ((Cachable) operation).isDataAlreadyCached()) {
                return WebServiceTaskResult.success();
            }

            MethodType methodType = operation.getMethodType();
            HashMap<String, String> headers = operation.getHeaders();
            HashMap<String, Object> params = operation.getParams();

            String url = operation.getUrlComplete(ServerSetting.protocol("https://") + Environment.getUrlWithApi());
            if (methodType == MethodType.GET && params != null && !params.isEmpty()) {
                url = url + (url.contains("?") ? "&" : "?") + encodeForm(params);
            }

            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(methodType.name());
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    if (header.getKey() != null && header.getValue() != null) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
            }

            if (methodType != MethodType.GET) {
                byte[] body = new byte[0];
                if (params != null) {
                    if (isJson(headers)) {
                        body = new JSONObject(params).toString().getBytes(StandardCharsets.UTF_8);
                    } else {
                        body = encodeForm(params).getBytes(StandardCharsets.UTF_8);
                        if (connection.getRequestProperty("Content-Type") == null) {
                            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                        }
                    }
                }
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
            }

            statusCode = connection.getResponseCode();
            if (statusCode >= 200 && statusCode < 300) {
                InputStream in = connection.getInputStream();
                WebServiceTaskResult result;
                try {
                    result = operation.onSuccess(statusCode, in);
                } finally {
                    in.close();
                }
                if (operation instanceof Cachable) {
                    ((Cachable) operation).setCacheData();
                }
                return result;
            }

            InputStream error = connection.getErrorStream();
            try {
                return operation.onFail(statusCode, null, error);
            } finally {
                if (error != null) {
                    error.close();
                }
            }
        } catch (Exception e) {
            return operation.onFail(statusCode, e, null);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * True when a Content-Type header, whatever its case, names JSON.
     */
    private static boolean isJson(Map<String, String> headers) {
        if (headers == null) {
            return false;
        }
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if ("content-type".equalsIgnoreCase(header.getKey()) && header.getValue() != null
                    && header.getValue().toLowerCase().contains("json")) {
                return true;
            }
        }
        return false;
    }

    /**
     * name=value pairs joined by "&", both URL-encoded as UTF-8. Null values are left out.
     */
    private static String encodeForm(Map<String, Object> params) throws UnsupportedEncodingException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            if (param.getValue() == null) {
                continue;
            }
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(param.getKey(), "UTF-8"))
                    .append('=')
                    .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
        }
        return form.toString();
    }
}
