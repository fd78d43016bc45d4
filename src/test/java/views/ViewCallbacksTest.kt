/*
 * Robolectric tests that drive TaggedHolder wrappers through message channels, toolbar menu
 * callbacks, content info, pointer icons and a content provider's grant check, and compare each
 * result with plain Android objects. Window callbacks go through a dynamic proxy that logs every
 * call into calls and answers with agree. Tests flip agree between steps to choose which path a
 * call takes. JUnit builds a fresh instance for each test, so calls starts empty and agree starts
 * true every time.
 */
package views

import actionbar.MenuClickRelay
import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentValues
import android.net.Uri
import android.os.Build
import android.view.ContentInfo
import android.view.Window
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.t_2
import androidx.appcompat.widget.w3_2
import app.tagged.TaggedHolder
import app.tagged.ToolbarActionPanel
import app.tagged.ToolbarMenuListener
import display.HostView
import engine.ChannelMessenger
import menu.MenuModel
import messaging.MessageHandler
import messaging.ReplyCallback
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import platform.MouseCursorHandler
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.SECONDS

/**
 * A provider whose queries and changes all do nothing; it exists only so Robolectric can set one
 * up for the grant check.
 */
class P : ContentProvider() {
	override fun onCreate() = true
	override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
	override fun getType(u: Uri) = null
	override fun insert(u: Uri, v: ContentValues?) = null
	override fun delete(u: Uri, s: String?, a: Array<String>?) = 0
	override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class ViewCallbacksTest {
	val ctx = RuntimeEnvironment.getApplication()
	val menu = MenuModel(ctx)
	val calls = mutableListOf<String>()
	var agree = true
	/**
	 * Logs each call as its method name followed by its first argument, such as
	 * onMenuItemSelected0 for feature 0, and returns agree, which is the answer any boolean
	 * callback sees.
	 */
	val window = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Window.Callback::class.java)) { _, m, a -> calls += m.name + a[0]; agree } as Window.Callback

	@Test fun messenger() {
		val m = TaggedHolder(ChannelMessenger())
		val main = Thread.currentThread()
		val got = LinkedBlockingQueue<Any>()
		val cb = ReplyCallback { got += it ?: "none" }
		val h = MessageHandler { b, r -> got += Thread.currentThread() == main; r.reply(b) }
		val msg = ByteBuffer.wrap(byteArrayOf(7))
		m.setMessageHandler("a", h)
		// The handler for b runs on a background task queue, so its main-thread check comes out
		// false.
		m.setMessageHandler("b", h, m.makeBackgroundTaskQueue())
		m.send("a", msg, cb)
		m.send("a", msg)
		m.send("b", msg, cb)
		// The expected order is the main-thread flag and reply of the first send on a, the flag of
		// the send on a with no callback, then b's off-main flag and its reply. Each poll waits up
		// to five seconds for the background thread.
		assertEquals(listOf(true, msg, true, false, msg), List(5) { got.poll(5, SECONDS) })
		m.setMessageHandler("a", null)
		m.send("a", msg, cb)
		// With a's handler removed, the callback gets null, which cb turns into none; because poll
		// has no timeout, the reply must already be queued.
		assertEquals("none", got.poll())
	}

	@Test fun menuItemSelected() {
		val item = menu.add("x")
		val tb = Toolbar()
		// The host consumes the selection only while agree is false, so agree decides whether the
		// item reaches the window.
		tb.T = t_2 { !agree }
		tb.V = MenuClickRelay(ToolbarActionPanel(w3_2(tb), window))
		val h = TaggedHolder(ActionMenuView().apply { N = ToolbarMenuListener(tb) }, 0)
		agree = false
		// The host takes the item, so the window is never asked, as the empty calls list then
		// confirms.
		assertTrue(h.onMenuItemSelected(menu, item))
		assertFalse(TaggedHolder(null, 1).onMenuItemSelected(menu, item))
		assertEquals(listOf<String>(), calls)
		agree = true
		// Now the host declines, so the item falls through to the window proxy, which logs it and
		// answers true.
		assertTrue(h.onMenuItemSelected(menu, item))
		assertEquals(listOf("onMenuItemSelected0"), calls)
	}

	@Test fun menuChanged() {
		val tb = Toolbar()
		val h = TaggedHolder(ToolbarActionPanel(w3_2(tb), window), 1)
		h.onMenuChanged(menu)
		agree = false
		TaggedHolder(ActionMenuView().apply { I = h }, 0).onMenuChanged(menu)
		tb.menuShowing = true
		h.onMenuChanged(menu)
		assertEquals(listOf("onPreparePanel0", "onMenuOpened108", "onPreparePanel0", "onPanelClosed108"), calls)
	}

	@Test fun contentInfo() {
		val clip = ClipData.newPlainText("l", "t")
		val info = ContentInfo.Builder(clip, 3).setFlags(1).build()
		val h = TaggedHolder(info)
		assertEquals(listOf(clip, 1, 3, info), listOf(h.clip, h.flags, h.source, h.wrapped))
		assertEquals("ContentInfoCompat{$info}", "$h")
	}

	@Test fun pointerIcon() {
		val v = HostView(ctx)
		val h = TaggedHolder(MouseCursorHandler(v), 0)
		h.setPointerIconByName("resizeDownLeft")
		assertEquals(1016, v.pointerIcon.type)
		h.setPointerIconByName("nope")
		assertEquals(1000, v.pointerIcon.type)
	}

	@Test fun grantUri() {
		val p = Robolectric.setupContentProvider(P::class.java)
		// Returns the exception thrown for the given calling package, or null when the check
		// passes.
		fun check(pkg: String?) = runCatching { shadowOf(p).setCallingPackage(pkg); TaggedHolder(null, 0).checkGrantUriPermission(p) }.exceptionOrNull()
		val old = Build.VERSION.SDK_INT
		try {
			// Forces the SDK level the check depends on; the finally block restores it so later
			// tests see the real level.
			ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 28)
			assertNull(check(p.context!!.packageName))
			assertTrue(check("other") is SecurityException && check(null) is SecurityException)
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", old)
		}
		// At the restored level, a foreign package no longer throws.
		assertNull(check("other"))
	}
}
