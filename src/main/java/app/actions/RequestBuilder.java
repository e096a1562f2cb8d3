/*
 * One class serves several unrelated builder roles, chosen by the constructor and recorded in
 * kind. Kind 2 is an OkHttp request builder, kind 6 a font-provider request description, kind 0 a
 * holder of two activity-result launchers, kind 1 a camera surface binder and kind 3 a
 * provider-backed factory. The five Object fields change meaning with the role, so each method
 * casts them to the types its role expects. Calling a method on an object built for another role
 * fails on those casts or on null fields.
 */
package app.actions;

import android.util.Base64;
import android.util.Range;
import android.util.Size;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.camera.core.impl.utils.futures.FutureChain;
import androidx.camera.core.impl.utils.futures.Futures;

import app.misc.oe;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.internal.http.HttpMethod;

public final class RequestBuilder implements u2.b_2 {
   /**
    * Only toString reads kind; every other method relies on the fields holding what its own role
    * needs.
    */
   public final int kind;
   public Object url;
   public Object method;
   public Object headers;
   public Object body;
   public Object extras;

   public RequestBuilder(String providerAuthority, String providerPackage, String query, List certificates) {
      this.kind = 6;
      Objects.requireNonNull(providerAuthority);
      this.url = providerAuthority;
      Objects.requireNonNull(providerPackage);
      this.method = providerPackage;
      this.headers = query;
      Objects.requireNonNull(certificates);
      this.body = certificates;
      // extras gets an id joined with dashes: authority a, package b and query q give a-b-q.
      this.extras = providerAuthority + "-" + providerPackage + "-" + query;
   }

   public RequestBuilder(AppCompatActivity activity, CallbackDispatcher dispatcher) {
      this.kind = 0;
      this.url = activity;
      this.method = dispatcher;
      ActivityResultContracts.TakePicture firstContract = new ActivityResultContracts.TakePicture();
      // Two launchers are registered: TakePicture, whose results go to ImagePickCallback mode 0,
      // and GetContent, whose results go to mode 1. AndroidX requires registration before the
      // activity reaches STARTED, so this constructor must run early, e.g. during onCreate.
      this.body = activity.registerForActivityResult(firstContract, new ImagePickCallback(this, 0));
      ActivityResultContracts.GetContent secondContract = new ActivityResultContracts.GetContent();
      this.extras = activity.registerForActivityResult(secondContract, new ImagePickCallback(this, 1));
   }

   public RequestBuilder(x.y_2 primarySurface, x.y_2 secondarySurface, g0.e_2 config) {
      this.kind = 1;
      this.method = primarySurface;
      this.headers = secondarySurface;
      this.url = config;
   }

   public RequestBuilder(int kind) {
      this.kind = kind;
   }

   public RequestBuilder(boolean unused) {
      this.kind = 2;
   }

   /**
    * This is the only constructor that prepares everything build() needs apart from a URL: GET as
    * the default method, an empty header builder and an empty tag map.
    */
   public RequestBuilder() {
      this.kind = 2;
      this.extras = new LinkedHashMap<>();
      this.method = "GET";
      this.headers = new Headers.Builder();
   }

   /**
    * Each argument is stored as an unresolved provider; get() resolves them later.
    */
   public RequestBuilder(c5.a_2 executorProvider, c5.a_2 registryProvider, k2.m_2 schedulerProvider, c5.a_2 storeProvider, c5.a_2 guardProvider) {
      this.kind = 3;
      this.url = executorProvider;
      this.method = registryProvider;
      this.headers = schedulerProvider;
      this.body = storeProvider;
      this.extras = guardProvider;
   }

   public void addHeader(String name, String value) {
      Headers.Builder headersBuilder = (Headers.Builder)this.headers;
      new Headers.Builder().add(name, value);
      // Calling removeAll before add turns this into a replace: earlier values for the same name
      // are dropped, so only the new one is sent.
      headersBuilder.removeAll(name);
      headersBuilder.add(name, value);
   }

   /**
    * Links the consumer held as the entry's value to a pair of specs built from the entry's key.
    * The key's a part feeds the primary spec and its b part the secondary one, each together with
    * the matching node's g.a. A surface goes in only when that node's c flag is set; otherwise the
    * slot is null. The rotation comes from the key's a.c.
    */
   public void bindConsumer(x.y_2 primarySurface, x.y_2 secondarySurface, f0.m_2 primaryNode, f0.m_2 secondaryNode, Map.Entry entry) {
      f0.m_2 consumer = (f0.m_2)entry.getValue();
      v.f primarySpec = new v.f(
         primaryNode.g.a,
         ((g0.a_2)entry.getKey()).a.d,
         primaryNode.c ? primarySurface : null,
         ((g0.a_2)entry.getKey()).a.f,
         ((g0.a_2)entry.getKey()).a.g
      );
      v.f secondarySpec = new v.f(
         secondaryNode.g.a,
         ((g0.a_2)entry.getKey()).b.d,
         secondaryNode.c ? secondarySurface : null,
         ((g0.a_2)entry.getKey()).b.f,
         ((g0.a_2)entry.getKey()).b.g
      );
      int rotation = ((g0.a_2)entry.getKey()).a.c;
      oe.a();
      consumer.a();
      // consumer.j is set right after this check, so a second call for the same consumer meets j
      // already true.
      a.a_2.e("Consumer can only be linked once.", !consumer.j);
      consumer.j = true;
      f0.l_2 transformation = consumer.l;
      // The asynchronous step and its completion listener both run on CameraXExecutors.d(); the
      // listener wraps a k2.c callback built for this object and the consumer.
      FutureChain future = Futures.transformAsync(
         transformation.c(),
         new f0.k_2(consumer, transformation, rotation, primarySpec, secondarySpec),
         CameraXExecutors.d()
      );
      k2.c callback = new k2.c(this, consumer, 4, false);
      z.c executor = CameraXExecutors.d();
      future.addListener(new a0.l_2(future, 0, callback), executor);
   }

   /**
    * Needs url set by setUrl, plus the header builder and tag map from the no-argument
    * constructor; a missing url raises IllegalStateException.
    */
   public Request build() {
      HttpUrl httpUrl = (HttpUrl)this.url;
      if (httpUrl == null) {
         throw new IllegalStateException("url == null");
      } else {
         String requestMethod = (String)this.method;
         Headers requestHeaders = ((Headers.Builder)this.headers).build();
         RequestBody requestBody = (RequestBody)this.body;
         Map tags = (Map)this.extras;
         Object immutableTags;
         // Tags are copied, so later changes to extras do not reach the built Request; an empty
         // map becomes the shared empty map.
         if (tags.isEmpty()) {
            immutableTags = MapsKt.emptyMap();
         } else {
            immutableTags = Collections.unmodifiableMap(new LinkedHashMap(tags));
         }

         return new Request(httpUrl, requestMethod, requestHeaders, requestBody, (Map)immutableTags);
      }
   }

   /**
    * Collects the name of each null field and throws once with all of them. For example, a null
    * url and extras give "Missing required properties: surface dynamicRange".
    */
   public x.e_2 buildOutputConfig() {
      String missing = "";
      if (this.url == null) {
         missing = " surface";
      }

      String missingSoFar = missing;
      if (this.method == null) {
         missingSoFar = missing + " sharedSurfaces";
      }

      missing = missingSoFar;
      if (this.headers == null) {
         missing = missingSoFar + " mirrorMode";
      }

      missingSoFar = missing;
      if (this.body == null) {
         missingSoFar = missing + " surfaceGroupId";
      }

      missing = missingSoFar;
      if (this.extras == null) {
         missing = missingSoFar + " dynamicRange";
      }

      if (missing.isEmpty()) {
         return new x.e_2(
            (x.m0_2)this.url,
            (List)this.method,
            (Integer)this.headers,
            (Integer)this.body,
            (v.t)this.extras
         );
      } else {
         throw new IllegalStateException("Missing required properties:" + missing);
      }
   }

   /**
    * Uses the same pattern for url, method, headers and extras, reported as resolution,
    * dynamicRange, expectedFrameRateRange and zslDisabled; body is passed through as it is.
    */
   public x.g_2 buildResolutionConfig() {
      String missing = "";
      if (this.url == null) {
         missing = " resolution";
      }

      String missingSoFar = missing;
      if (this.method == null) {
         missingSoFar = missing + " dynamicRange";
      }

      missing = missingSoFar;
      if (this.headers == null) {
         missing = missingSoFar + " expectedFrameRateRange";
      }

      missingSoFar = missing;
      if (this.extras == null) {
         missingSoFar = missing + " zslDisabled";
      }

      if (missingSoFar.isEmpty()) {
         return new x.g_2(
            (Size)this.url,
            (v.t)this.method,
            (Range)this.headers,
            (x.j0_2)this.body,
            (Boolean)this.extras
         );
      } else {
         throw new IllegalStateException("Missing required properties:" + missingSoFar);
      }
   }

   @Override
   public Object get() {
      return new w2.a_2(
         (Executor)((c5.a_2)this.url).get(),
         (t2.d_2)((c5.a_2)this.method).get(),
         (k2.r_2)((k2.m_2)this.headers).get(),
         (y2.c)((c5.a_2)this.body).get(),
         (z2.c)((c5.a_2)this.extras).get()
      );
   }

   public void setMethod(String method, RequestBody requestBody) {
      // Rejects an empty method, and rejects POST, PUT, PATCH, PROPPATCH or REPORT without a body.
      // It also rejects a body for any method that OkHttp's HttpMethod.permitsRequestBody refuses,
      // such as GET or HEAD. Nothing is stored unless all checks pass.
      if (method.length() <= 0) {
         throw new IllegalArgumentException("method.isEmpty() == true".toString());
      } else {
         if (requestBody == null) {
            if (method.equals("POST") || method.equals("PUT") || method.equals("PATCH") || method.equals("PROPPATCH") || method.equals("REPORT")) {
               String message = "method " + method + " must have a request body.";
               throw new IllegalArgumentException(message.toString());
            }
         } else if (!HttpMethod.permitsRequestBody(method)) {
            String message = "method " + method + " must not have a request body.";
            throw new IllegalArgumentException(message.toString());
         }

         this.method = method;
         this.body = requestBody;
      }
   }

   public void setUrl(String url) {
      if (StringsKt.startsWith(url, "ws:", true)) {
         StringBuilder rewritten = new StringBuilder("http:");
         String rest = url.substring(3);
         rewritten.append(rest);
         url = rewritten.toString();
      } else if (StringsKt.startsWith(url, "wss:", true)) {
         StringBuilder rewritten = new StringBuilder("https:");
         String rest = url.substring(4);
         rewritten.append(rest);
         url = rewritten.toString();
      }

      HttpUrl.Builder builder = new HttpUrl.Builder();
      // There is no base URL, so the string must be absolute to parse.
      builder.parse$okhttp(null, url);
      this.url = builder.build();
   }

   @Override
   public String toString() {
      switch(this.kind) {
         case 6:
            List certificates = (List)this.body;
            StringBuilder builder = new StringBuilder();
            // certificates is a list of lists of byte arrays. Each set prints inside brackets, and
            // each entry prints as quoted Base64 with flag 0 (DEFAULT), which can add line breaks.
            builder.append("FontRequest {mProviderAuthority: " + (String)this.url + ", mProviderPackage: " + (String)this.method + ", mQuery: " + (String)this.headers + ", mCertificates:");

            for(int i = 0; i < certificates.size(); ++i) {
               builder.append(" [");
               List set = (List)certificates.get(i);

               for(int j = 0; j < set.size(); ++j) {
                  builder.append(" \"");
                  builder.append(Base64.encodeToString((byte[])set.get(j), 0));
                  builder.append("\"");
               }

               builder.append(" ]");
            }

            builder.append("}");
            builder.append("mCertificatesArray: 0");
            return builder.toString();
         default:
            // Every kind except 6 uses the default Object text.
            return super.toString();
      }
   }
}
