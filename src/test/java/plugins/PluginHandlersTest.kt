/*
 * Tests platform-channel handlers built as TaggedHandler(target, kind), where the kind picks what
 * the handler does with its target. Host-call replies land in sent through one ReplyHandle: a
 * success comes as a list holding the result, and an error as the wrapError list, whose first two
 * entries are the class name and the message.
 */
package plugins

import android.content.ClipDescription
import android.net.Uri
import android.os.Build
import android.os.Message
import android.view.View
import android.view.inputmethod.InputContentInfo
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.x3_2
import app.channel.*
import app.handlers.TaggedHandler
import authplugin.*
import binding.ReplyHandle
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.MultiFactorSession
import com.google.firebase.auth.internal.zzaj
import components.QualifiedKey
import contentinfo.ContentInfoImpl
import credentials.AuthCredentialsSource
import heartbeat.HeartbeatConsumer
import heartbeat.HeartbeatReporter
import inputmethod.ContentInfoWrapper
import io.sentry.n3_2
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import platform.AppHandle
import pluginresult.ResultSink
import support.KeyEventResponder
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
class PluginHandlersTest {
    object Apis : MultiFactorApi, MessageApi, WebSettingsApi, FeatureApi
    private val ctx = RuntimeEnvironment.getApplication()
    private val sent = ArrayList<Any?>()
    private val reply = ReplyHandle { sent.add(it) }
    private fun h(t: Any?, k: Int) = TaggedHandler(t, k)

    @Test fun components() {
        val key = QualifiedKey(Executor::class.java, Executor::class.java)
        val ex = Executor { it.run() }
        val c = object : HeartbeatConsumer {}
        val box = x3_2(listOf(ctx, AppHandle("h", "9"), c), mapOf(key to ex))
        // Kind 0 returns the key itself; kind 2 builds a HeartbeatReporter whose storage key joins
        // "h" and "9" as "h+9".
        assertSame(key, h(key, 0).create(box))
        val r = h(key, 2).create(box) as HeartbeatReporter
        assertEquals(listOf("h+9", setOf(c), ex), listOf(r.storageKey, r.consumers, r.executor))
    }

    @Test fun viewMatching() {
        val m = h(arrayOf<Class<*>>(TextView::class.java), 0)
        assertEquals(listOf(true, false), listOf(m.matches(TextView(ctx)), m.matches(View(ctx))))
    }

    @Test fun keyEventReply() {
        val got = ArrayList<Boolean>()
        // The inner handler wraps the responder and the outer one reads JSON replies; a missing
        // "handled" key and a null reply both report false.
        val r = h(h(KeyEventResponder { got.add(it) }, 0), 0)
        r.reply(JSONObject("{\"handled\":true}"))
        r.reply(JSONObject("{}"))
        r.reply(null)
        assertEquals(listOf(true, false, false), got)
    }

    @Test fun multiFactorSignIn() {
        // No resolver is stored under "none", so the reply is an error with the message "Resolver
        // not found".
        h(Apis, 15).onMessage(arrayListOf("none", null, null), reply)
        AppHandle("mfa", "1")
        MultiFactorHost.resolvers["s"] = zzaj("mfa", null, MultiFactorSession("sid"))
        // The reply holds the map ResolverContinuation builds, from the resolver's app name and
        // the result's factor and session ids.
        h(Apis, 15).onMessage(arrayListOf("s", PhoneCredentialArgs("v", "123"), null), reply)
        assertEquals("Resolver not found", (sent[0] as List<*>)[1])
        assertEquals(listOf(mapOf("appName" to "mfa", "factorId" to "phone", "sessionId" to "sid")), sent[1])
    }

    @Test fun webViewHostCalls() {
        val reg = InstanceRegistry()
        val proxy = ProxyApi(ApiRegistrar(reg))
        val settings = WebView(ctx).settings
        // Kind 20 with a fresh Message replies with a NullPointerException error.
        h(Apis, 20).onMessage(listOf(Message.obtain()), reply)
        // Kind 23 registers, under id 7, a ResultForwarder bound to proxy.
        h(proxy, 23).onMessage(listOf(7L), reply)
        // Kind 26 turns force dark on; kind 27 checks a feature name and answers false for an
        // unknown one.
        h(Apis, 26).onMessage(listOf(settings, true), reply)
        h(Apis, 27).onMessage(listOf("NO_SUCH_FEATURE"), reply)
        assertEquals("NullPointerException", (sent[0] as List<*>)[0])
        assertEquals(listOf(listOf(null), listOf(null), listOf(false)), sent.drop(1))
        assertSame(proxy, (reg.instances[7L] as ResultForwarder).proxy)
        // 2 is WebSettings.FORCE_DARK_ON.
        assertEquals(2, settings.forceDark)
    }

    @Test fun unsupportedSetting() {
        val settings = WebView(ctx).settings
        val old = Build.VERSION.SDK_INT
        try {
            // API 28 comes before FORCE_DARK's API 29, so the call replies with
            // UnsupportedOperationException; the finally block restores SDK_INT for later tests.
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 28)
            h(Apis, 26).onMessage(listOf(settings, true), reply)
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", old)
        }
        assertEquals("UnsupportedOperationException", (sent[0] as List<*>)[0])
    }

    @Test fun deferredProviders() {
        val held = n3_2().apply { b.set(1) }
        // A provider that returns null throws NullPointerException; after a non-null one, held.b
        // reads null.
        assertThrows(NullPointerException::class.java) { h(held, 2).handle { null } }
        h(held, 2).handle { "p" }
        val auth = FirebaseAuth.getInstance(AppHandle("dp", "1"))
        // Kind 3 stores the provided auth in the reply handle's reference.
        h(reply, 3).handle { auth }
        h(AuthCredentialsSource("L"), 4).handle { auth }
        assertEquals(listOf(null, auth, listOf("L"), true), listOf(held.b.get(), reply.reference.get(), auth.c, auth.s().active))
    }

    @Test fun imeContent() {
        val v = View(ctx).apply { setOnReceiveContentListener(arrayOf("image/*")) { _, _ -> null } }
        val info = InputContentInfo(Uri.parse("content://a/1"), ClipDescription("d", arrayOf("image/png")))
        val refused = object : ContentInfoImpl(info) { override fun requestPermission() = throw SecurityException() }
        // Flag 1 is INPUT_CONTENT_GRANT_READ_URI_PERMISSION, so permission is requested first; if
        // that throws, the commit returns false instead of failing.
        assertTrue(h(v, 0).onCommitContent(ContentInfoWrapper(ContentInfoImpl(info)), 1, null))
        assertFalse(h(v, 0).onCommitContent(ContentInfoWrapper(refused), 1, null))
    }

    @Test fun taskResults() {
        val got = ArrayList<Any?>()
        val sink = object : ResultSink {
            override fun success(result: Any?) { got.add(result) }
            override fun error(error: Exception?) { got.add(error) }
        }
        val e = Exception()
        // On success the result goes to success; on failure the same exception goes to error.
        h(sink, 0).onComplete(Tasks.forResult("r"))
        h(sink, 0).onComplete(Tasks.forException(e))
        assertEquals(listOf("r", e), got)
    }
}
