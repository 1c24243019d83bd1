/*
 * Builds OkHttp requests for the backend and hands their parsed answers to a DisposeDataListener.
 * Each public method fills a query, form or multipart body from the given pairs and passes the
 * request to send, which enqueues it on the shared CLIENT. The callback runs on an OkHttp thread,
 * parses the body through parse, and deliverSuccess or deliverFailure post the listener call
 * through MAIN_HANDLER. A url that does not parse takes the same failure path without any network
 * call.
 */
package com.lq.streetpush.request.request;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lq.streetpush.helper.AppConfig;
import com.lq.streetpush.request.listener.DisposeDataListener;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * All calls to the backend. Every url goes through {@link AppConfig#toBackend(String)}; the
 * answer is parsed with Gson into the class given, and the listener is called on the main thread
 * whichever thread started the request.
 */
public class RequestCenter {

    /**
     * Shared by every call so OkHttp can reuse connections; a write may take 60 seconds, while a
     * connect or a read may take 30.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    private static final Gson GSON = new Gson();

    /**
     * Bound to the main looper, so listener calls posted here run on the UI thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * GET with params as the query string; headers may be null.
     */
    public static void getRequest1(String url, RequestParams params, RequestParams headers,
                                   DisposeDataListener listener, Class<?> clazz) {
        HttpUrl httpUrl = HttpUrl.parse(AppConfig.toBackend(url));
        // HttpUrl.parse returns null for text that is not a valid http or https url. The failure
        // then reaches the listener as a posted call, not as an exception thrown to the caller.
        if (httpUrl == null) {
            deliverFailure(listener, new IOException("Bad url: " + url));
            return;
        }
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.urlParams.entrySet()) {
                // Pairs are added in insertion order, since RequestParams keeps a LinkedHashMap,
                // and are percent-encoded by the builder.
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build()).get();
        addHeaders(builder, headers);
        send(builder.build(), listener, clazz);
    }

    /**
     * Form POST.
     */
    public static void postRequest(String url, Class<?> clazz, RequestParams params,
                                   DisposeDataListener listener) {
        postRequestJsonAddHeaders(url, params, null, listener, clazz);
    }

    /**
     * Form POST with headers; headers may be null.
     */
    public static void postRequestJsonAddHeaders(String url, RequestParams params, RequestParams headers,
                                                 DisposeDataListener listener, Class<?> clazz) {
        HttpUrl httpUrl = HttpUrl.parse(AppConfig.toBackend(url));
        if (httpUrl == null) {
            deliverFailure(listener, new IOException("Bad url: " + url));
            return;
        }
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.urlParams.entrySet()) {
                // FormBody sends the fields as application/x-www-form-urlencoded, whatever the
                // method's name says.
                body.add(entry.getKey(), entry.getValue());
            }
        }
        Request.Builder builder = new Request.Builder().url(httpUrl).post(body.build());
        addHeaders(builder, headers);
        send(builder.build(), listener, clazz);
    }

    /**
     * Multipart POST: File values are sent as file parts, any other non-null value as text.
     */
    public static void uploadPicturesMap(String url, Class<?> clazz, Map<String, Object> params,
                                         DisposeDataListener listener) {
        HttpUrl httpUrl = HttpUrl.parse(AppConfig.toBackend(url));
        if (httpUrl == null) {
            deliverFailure(listener, new IOException("Bad url: " + url));
            return;
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                Object value = entry.getValue();
                if (value instanceof File) {
                    File file = (File) value;
                    // The content type is guessed from the file name's extension and falls back to
                    // application/octet-stream when unknown; for example, photo.jpg becomes
                    // image/jpeg.
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
                    body.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(mediaType, file));
                } else if (value != null) {
                    // Null values are skipped, and other non-File values are sent as their
                    // String.valueOf text, so an Integer 3 is sent as "3".
                    body.addFormDataPart(entry.getKey(), String.valueOf(value));
                }
            }
        }
        send(new Request.Builder().url(httpUrl).post(body.build()).build(), listener, clazz);
    }

    private static void addHeaders(Request.Builder builder, RequestParams headers) {
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.urlParams.entrySet()) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
    }

    private static void send(Request request, final DisposeDataListener listener, final Class<?> clazz) {
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(listener, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                Object result;
                Exception reason = null;
                // Try-with-resources closes the body in every case, which OkHttp needs in order to
                // release the connection.
                try (ResponseBody responseBody = response.body()) {
                    String text = responseBody == null ? "" : responseBody.string();
                    result = parse(text, clazz);
                } catch (IOException | RuntimeException e) {
                    result = null;
                    reason = e;
                }
                // A null result covers both a caught exception and valid JSON that is not an
                // object, such as an array. The HTTP status never decides the outcome: a 500 with
                // a JSON-object body is still delivered as success, and the code appears only in
                // this failure message.
                if (result == null) {
                    String message = "Unparseable answer (HTTP " + response.code() + ") from " + request.url();
                    deliverFailure(listener, reason == null ? new IOException(message) : new IOException(message, reason));
                } else {
                    deliverSuccess(listener, result);
                }
            }
        });
    }

    /**
     * The answer as an instance of clazz, or null when it is not a JSON object. Text that is not
     * JSON, or does not fit clazz, throws a JsonParseException.
     */
    private static Object parse(String text, Class<?> clazz) {
        JsonElement json = JsonParser.parseString(text);
        if (json == null || !json.isJsonObject()) {
            return null;
        }
        return GSON.fromJson(json, clazz);
    }

    private static void deliverSuccess(final DisposeDataListener listener, final Object result) {
        // With a null listener the outcome is dropped, but the request is still sent.
        if (listener != null) {
            // Posting defers the call to a later message even on the main thread, so the listener
            // never runs inside the method that started the request.
            MAIN_HANDLER.post(() -> listener.onSuccess(result));
        }
    }

    private static void deliverFailure(final DisposeDataListener listener, final Object reason) {
        if (listener != null) {
            MAIN_HANDLER.post(() -> listener.onFailure(reason));
        }
    }
}
