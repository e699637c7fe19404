// Stand-in for ByteDance's ttnet network library: every request fails as the network being unreachable.
package com.bytedance.ttnet.utils;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.SsResponse;

import java.io.IOException;
import java.lang.reflect.Proxy;

/**
 * Stand-in for ByteDance's ttnet network library, which can't be had here: an API made by getSsRetrofit(url).create
 * answers each call with a request that fails as the network being unreachable.
 */
public final class RetrofitUtils {
    private RetrofitUtils() {
    }

    public static Retrofit getSsRetrofit(String baseUrl) {
        return new Retrofit(baseUrl);
    }

    /** The API factory for one base address. */
    public static final class Retrofit {
        private final String baseUrl;

        Retrofit(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        public Object create(Class<?> api) {
            return Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[]{api},
                    (proxy, method, args) -> new Call() {
                        @Override
                        public SsResponse execute() throws IOException {
                            throw new IOException("network unreachable: " + baseUrl);
                        }

                        @Override
                        public void cancel() {
                        }
                    });
        }
    }
}
