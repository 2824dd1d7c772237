/*
 * Stand-in for the AWS API Gateway client factory
 * (com.amazonaws.mobileconnectors.apigateway.ApiClientFactory), written for this project. build
 * returns a proxy of a client interface annotated with @Service: each method annotated with
 * @Operation sends one HTTP request (the operation's method, the service's endpoint followed by
 * the operation's path, the first argument if any as a JSON body) and maps the JSON answer to the
 * method's return type with Gson. The credentials are kept as given; requests are not signed.
 */
package com.amazonaws.mobileconnectors.apigateway;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.amazonaws.mobileconnectors.apigateway.annotation.Operation;
import com.amazonaws.mobileconnectors.apigateway.annotation.Service;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class ApiClientFactory {

    private static final int TIMEOUT_MS = 15000;

    private final Gson gson = new Gson();
    private StaticCredentialsProvider credentialsProvider;

    public ApiClientFactory credentialsProvider(StaticCredentialsProvider provider) {
        this.credentialsProvider = provider;
        return this;
    }

    public <T> T build(final Class<T> clientClass) {
        Service service = clientClass.getAnnotation(Service.class);
        if (service == null) {
            throw new IllegalArgumentException(clientClass.getName() + " has no @Service annotation");
        }
        // The app's server setting (municipium.server) points this host at this machine too.
        final String given = com.zalrator.network.apis.ServerSetting.url(service.endpoint());
        final String endpoint = given.endsWith("/") ? given.substring(0, given.length() - 1) : given;
        InvocationHandler handler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    switch (method.getName()) {
                        case "equals":
                            return proxy == args[0];
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        default:
                            return clientClass.getName() + " client for " + endpoint;
                    }
                }
                Operation operation = method.getAnnotation(Operation.class);
                if (operation == null) {
                    throw new UnsupportedOperationException(method.getName() + " has no @Operation annotation");
                }
                Object body = args != null && args.length > 0 ? args[0] : null;
                String answer;
                try {
                    answer = send(operation.method(), endpoint + operation.path(), body);
                } catch (IOException e) {
                    // The client interfaces declare no checked exceptions.
                    throw new RuntimeException(e.getMessage(), e);
                }
                if (method.getReturnType() == void.class) return null;
                return gson.fromJson(answer, method.getGenericReturnType());
            }
        };
        return clientClass.cast(Proxy.newProxyInstance(
                clientClass.getClassLoader(), new Class<?>[]{clientClass}, handler));
    }

    /** Sends one request and returns the answer's text; an HTTP error status throws. */
    private String send(String httpMethod, String address, Object body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod(httpMethod);
            connection.setRequestProperty("Accept", "application/json");
            if (body != null) {
                byte[] json = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                connection.setFixedLengthStreamingMode(json.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(json);
                }
            }
            int status = connection.getResponseCode();
            if (status >= 400) {
                throw new IOException("HTTP " + status + " from " + httpMethod + " " + address + ": "
                        + read(connection.getErrorStream()));
            }
            return read(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) return "";
        try (InputStream stream = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = stream.read(buffer)) != -1) bytes.write(buffer, 0, n);
            return bytes.toString("UTF-8");
        }
    }
}
