/*
 * Adapts one held object to many unrelated interfaces, with each method casting the shared target
 * field to the class it needs, so a method only works on a holder built around that class and
 * otherwise throws ClassCastException. The constructors choose both the target and a numeric type,
 * which only toString and the two menu callbacks read. Methods come in groups that share one kind
 * of target: an ArrayList stack for the JSON tree builder (readJsonValue drives addJsonValue,
 * popAndAttach, peekTop and popLast), a coded output stream for the write methods, a Repo for
 * listen registration, a ChannelMessenger for messaging, and a ContentInfo for the clip accessors.
 */
package app.tagged;

import android.content.ClipData;
import android.content.ContentProvider;
import android.os.Build;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.PointerIcon;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.q1_2;
import androidx.appcompat.widget.r3_2;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.ads.zzfnd;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.crypto.tink.shaded.protobuf.b_2;
import com.google.crypto.tink.shaded.protobuf.h1_2;
import com.google.crypto.tink.shaded.protobuf.o_2;
import com.google.firebase.auth.internal.zzad;
import com.google.firebase.auth.internal.zzao;

import actionbar.MenuClickRelay;
import adloading.LoadTracker;
import adstatus.AdapterReadyStatus;
import binding.Binding;
import checks.Preconditions;
import component.Component;
import connection.Connection;
import connection.ListenQuerySpec;
import connection.OutstandingListen;
import contentinfo.ContentInfoAccess;
import core.SimpleMap;
import database.ListenCallback;
import database.ListenCompletion;
import database.ListenProvider;
import database.Repo;
import database.Tag;
import display.HostView;
import engine.ChannelMessenger;
import factory.TaggedFactory;
import logging.Logger;
import menu.MenuCallback;
import menu.MenuModel;
import messaging.MessageHandler;
import messaging.Messenger;
import messaging.ReplyCallback;
import model.ResourcePath;
import options.TaskQueueOptions;
import platform.Instance;
import platform.InstanceFactory;
import platform.MouseCursorHandler;
import platform.PendingTask;
import platform.ResultBuilder;
import platform.StateHolder;
import platform.StateMachine;
import platform.TaggedInstance;
import query.QueryDescriptor;
import queue.TaskQueue;
import session.UserSession;
import snapshot.ChildIterable;
import snapshot.ChildIterator;
import snapshot.Snapshot;
import supply.TaggedSupplier;
import sync.SyncClient;
import timing.ElapsedTimeReporter;
import tokens.TokenResult;
import tree.IndexedNode;
import tree.Node;
import util.Validation;

import io.sentry.c1_2;
import io.sentry.d1_2;
import io.sentry.e1_2;
import io.sentry.f1_2;
import io.sentry.g1_2;
import io.sentry.i1_2;
import io.sentry.r1_2;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

// Wraps a single target object; the type tag selects which role an instance plays.
public class TaggedHolder implements q1_2, MenuCallback, ContentInfoAccess, InstanceFactory, ElapsedTimeReporter, zzfnd,
		com.google.android.gms.common.internal.d_2, Continuation, OnSuccessListener, ListenProvider,
		Messenger, Binding
{
	/**
	 * Methods that use it cast it without checking type, so its class must match the constructor
	 * that set it.
	 */
	public Object target;
	/**
	 * Only type 1 (in the menu callbacks) and type 4 (in toString) change behavior in this class;
	 * the other values are only stored.
	 */
	public int type;

	// ------------------------------------------------------------------------------------

	public TaggedHolder(String s)
	{
		this.type = 14;
		// A null string fails here with NullPointerException instead of being stored.
		this.target = Objects.requireNonNull(s);
	}

	public TaggedHolder(Component component)
	{
		this.type = 3;
		this.target = component;
	}

	public TaggedHolder(ChannelMessenger messenger)
	{
		// Routes through the general constructor with type 22.
		this(messenger, 22);
	}

	public TaggedHolder(Object object, int type)
	{
		this.type = type;
		this.target = object;
	}

	public TaggedHolder(TaskCompletionSource taskCompletionSource)
	{
		this.type = 17;
		this.target = taskCompletionSource;
	}

	public TaggedHolder(com.google.crypto.tink.shaded.protobuf.o_2 codedOutputStream)
	{
		this.type = 15;
		// Checked before the back-reference below, so a null stream is never half-wired.
		if (codedOutputStream == null)
		{
			throw new NullPointerException("output");
		}
		this.target = codedOutputStream;
		// writeGroup and writeMessage pass the stream's c field to schema.h, so after this
		// assignment nested writes can reach this holder.
		codedOutputStream.c = this;
	}

	public TaggedHolder()
	{
		this.type = 5;
		this.target = new AtomicInteger(0);
	}

	public TaggedHolder(int type)
	{
		this.type = type;
		// 28 builds a sentry c0_2, 27 an empty ArrayList that peekTop and the JSON methods treat
		// as a stack, and any other value an empty HashMap such as addToPathSet expects.
		switch(type)
		{
		case 28:
			this.target = new io.sentry.android.core.c0_2(r1_2.a);
			this.type = 28;
			return;
		case 27:
			this.target = new ArrayList();
			return;
		default:
			this.target = new HashMap();
			return;
		}
	}

	public TaggedHolder(Snapshot snapshot)
	{
		this.type = 24;
		// The result nests one level: {"snapshot": {key, value, priority, childKeys}}.
		Map<String, Object> data_holder = new HashMap<>();
		Map<String, Object> event = new HashMap<>();
		event.put("key", snapshot.reference.getKey());
		IndexedNode indexedNode = snapshot.node;
		event.put("value", indexedNode.node.getValue());
		Node event_snapshot = indexedNode.node;
		Object event_priority = event_snapshot.getPriority().getValue();
		// Long priorities become doubles, so 5L is stored as 5.0; other priority types pass
		// through unchanged.
		if (event_priority instanceof Long)
		{
			event_priority = (double)((Long)event_priority).longValue();
		}
		event.put("priority", event_priority);

		int size = event_snapshot.getChildCount();
		// A node with no children still gets a childKeys entry, an empty list, so readers never
		// see the key missing.
		if (size != 0)
		{
			// The array is sized from getChildCount and filled in the order the ChildIterable
			// yields children.
			String[] childKeys = new String[size];
			Iterator childIterator = indexedNode.iterator();
			ChildIterator eventIterator = new ChildIterable(snapshot, childIterator).iterator();
			int i = 0;
			while (eventIterator.hasNext())
			{
				childKeys[i++] = eventIterator.next().reference.getKey();
			}
			event.put("childKeys", Arrays.asList(childKeys));
		}
		else
		{
			event.put("childKeys", new ArrayList<>());
		}

		data_holder.put("snapshot", event);
		this.target = data_holder;
	}

	// ------------------------------------------------------------------------------------

	public boolean addJsonValue(c1_2 source)
	{
		// The value comes from source.e() before any stack inspection, so it is read exactly once
		// whichever branch runs.
		Object obj = source.e();
		// An empty stack means this scalar is the whole document: it is pushed as the finished
		// root and true ends the read; a top-level null skips this branch and is dropped.
		if (this.peekTop() == null && obj != null)
		{
			io.sentry.h1_2 holder = new io.sentry.h1_2(obj);
			((ArrayList)this.target).add(holder);
			return true;
		}
		// A pending name sits above its enclosing object, so the name is popped first to expose
		// that object for the put.
		if (this.peekTop() instanceof g1_2)
		{
			g1_2 key = (g1_2)this.peekTop();
			this.popLast();
			f1_2 object = (f1_2)this.peekTop();
			object.a.put(key.a, obj);
		}
		else if (this.peekTop() instanceof e1_2)
		{
			((e1_2)this.peekTop()).a.add(obj);
		}
		// False tells readJsonValue to keep reading tokens.
		return false;
	}

	public boolean addToPathSet(ResourcePath path)
	{
		// Collection paths have an odd segment count; for "users/u1/posts" (3 segments) the key is
		// "posts" and the stored parent is "users/u1".
		Preconditions.checkArgument("Expected a collection path.", path.segments.size() % 2 == 1);
		String collectionId = path.getLastSegment();
		ResourcePath parent = path.getParent();
		HashSet hashSet = (HashSet)((HashMap)this.target).get(collectionId);
		if (hashSet == null)
		{
			hashSet = new HashSet();
			((HashMap)this.target).put(collectionId, hashSet);
		}
		// Returns false when the same parent was already recorded under this collection ID.
		return hashSet.add(parent);
	}

	public final void writeUInt64(int fieldNumber, long value)
	{
		((o_2)this.target).q0(fieldNumber, value);
	}

	@Override
	public void a(ConnectionResult connectionResult)
	{
		// When b is 0 the remote service is requested with the target's scopes; otherwise the
		// result goes to the failure listener, and is dropped if none is set.
		if (connectionResult.b == 0)
		{
			((com.google.android.gms.common.internal.f_2)this.target).getRemoteService(null, ((com.google.android.gms.common.internal.f_2)this.target).getScopes());
			return;
		}
		if (com.google.android.gms.common.internal.f_2.zzc((com.google.android.gms.common.internal.f_2)this.target) != null)
		{
			com.google.android.gms.common.internal.f_2.zzc((com.google.android.gms.common.internal.f_2)this.target).onConnectionFailed(connectionResult);
		}
	}

	@Override
	public final Map getAdapterStatusMap()
	{
		// A new map is built on each call, holding a single entry.
		HashMap<String, AdapterReadyStatus> hashMap = new HashMap<String, AdapterReadyStatus>();
		hashMap.put("com.google.android.gms.ads.MobileAds", new AdapterReadyStatus());
		return hashMap;
	}

	@Override
	public ClipData getClip()
	{
		return ((ContentInfo)this.target).getClip();
	}

	@Override
	public void send(String channel, ByteBuffer message, ReplyCallback callback)
	{
		((ChannelMessenger)this.target).send(channel, message, callback);
	}

	@Override
	public void setMessageHandler(String channel, MessageHandler handler)
	{
		ChannelMessenger messenger = (ChannelMessenger)this.target;
		// Passes a null task queue; the three-argument overload accepts one.
		messenger.setMessageHandler(channel, handler, null);
	}

	@Override
	public TaskQueue makeBackgroundTaskQueue()
	{
		// The no-argument form uses TaskQueueOptions(2) as its default.
		return this.makeBackgroundTaskQueue(new TaskQueueOptions(2));
	}

	@Override
	public TaskQueue makeBackgroundTaskQueue(TaskQueueOptions options)
	{
		return ((ChannelMessenger)this.target).makeBackgroundTaskQueue(options);
	}

	@Override
	public void send(String channel, ByteBuffer message)
	{
		ChannelMessenger messenger = (ChannelMessenger)this.target;
		messenger.send(channel, message, null);
	}

	@Override
	public boolean onMenuItemSelected(MenuModel menu, MenuItem menuItem)
	{
		// Type 1 never consumes the click; every other type treats the target as an
		// ActionMenuView.
		switch (this.type)
		{
		case 1:
			return false;
		default:
			androidx.appcompat.widget.o_2 listener = ((ActionMenuView)this.target).N;
			if (listener != null)
			{
				ToolbarMenuListener menuListener = (ToolbarMenuListener)listener;
				// When the toolbar's T.a() returns true the click counts as handled and is not
				// forwarded.
				if (menuListener.toolbar.T.a())
				{
					return true;
				}
				r3_2 itemCallback = menuListener.toolbar.V;
				// Otherwise the item is passed to the window callback with feature 0, and false is
				// returned when V is null.
				return itemCallback != null && ((MenuClickRelay)itemCallback).panel.windowCallback.onMenuItemSelected(0, menuItem);
			}
		}
		return false;
	}

	@Override
	public void startListening(QueryDescriptor query, Tag tag, ListenCallback hashCallback, ListenCallback completionCallback)
	{
		Repo repo = (Repo)this.target;
		Connection connection = repo.connection;
		ArrayList list = query.path.toSegmentList();
		HashMap map = query.params.toWireMap();
		// A null tag stores a null tag value in the outstanding listen.
		Long tagValue = tag != null ? Long.valueOf(tag.value) : null;
		ListenCompletion completion = new ListenCompletion(0, this, completionCallback);
		ListenQuerySpec querySpec = new ListenQuerySpec(list, map);
		Logger logger = connection.logger;
		if (logger.isDebugEnabled())
		{
			logger.debug(null, "Listening on " + querySpec);
		}
		HashMap listens = connection.listens;
		// The spec is a map key, so registering the same path and params twice fails this
		// assertion instead of replacing the first listen.
		Validation.assertTrue("listen() called twice for same QuerySpec.", !listens.containsKey(querySpec));
		if (logger.isDebugEnabled())
		{
			logger.debug(null, "Adding listen query: " + querySpec);
		}
		OutstandingListen listen = new OutstandingListen(completion, querySpec, tagValue, hashCallback);
		// The listen is recorded even while disconnected; only the send is skipped.
		listens.put(querySpec, listen);
		if (connection.isConnected())
		{
			connection.sendListen(listen);
		}
		// Called after every change to the listens map, whether or not anything was sent.
		connection.checkIdle();
	}

	@Override
	public void stopListening(QueryDescriptor query)
	{
		Repo repo = (Repo)this.target;
		Connection connection = repo.connection;
		ArrayList list = query.path.toSegmentList();
		HashMap map = query.params.toWireMap();
		ListenQuerySpec querySpec = new ListenQuerySpec(list, map);
		Logger logger = connection.logger;
		if (logger.isDebugEnabled())
		{
			logger.debug(null, "unlistening on " + querySpec);
		}
		// Removal happens whether or not the connection is up, so the listen is forgotten either
		// way.
		OutstandingListen listen = connection.removeListen(querySpec);
		if (listen != null && connection.isConnected())
		{
			HashMap request = new HashMap<>();
			ListenQuerySpec listenSpec = listen.querySpec;
			request.put("p", Validation.joinPath(listenSpec.path));
			Long listenTag = listen.tag;
			// Only tagged listens send query params and the tag; an untagged unlisten carries just
			// the path.
			if (listenTag != null)
			{
				request.put("q", listenSpec.queryParams);
				request.put("t", listenTag);
			}
			connection.sendAction("n", false, request, null);
		}
		connection.checkIdle();
	}

	@Override
	public final Instance create(int index)
	{
		// The index is ignored, so every call yields a new TaggedInstance(1).
		return new TaggedInstance(1);
	}

	@Override
	public void onMenuChanged(MenuModel menu)
	{
		switch (this.type)
		{
		case 1:
			// If the toolbar menu is open it is reported closed; otherwise it is reported opened
			// only when onPreparePanel agrees.
			if (((ToolbarActionPanel)this.target).decorToolbar.toolbar.isMenuShowing())
			{
				((ToolbarActionPanel)this.target).windowCallback.onPanelClosed(108, menu);
				return;
			}
			if (((ToolbarActionPanel)this.target).windowCallback.onPreparePanel(0, null, menu))
			{
				((ToolbarActionPanel)this.target).windowCallback.onMenuOpened(108, menu);
				return;
			}
			break;
		default:
			MenuCallback callback = ((ActionMenuView)this.target).I;
			if (callback != null)
			{
				callback.onMenuChanged(menu);
				return;
			}
		}
	}

	@Override
	public void setMessageHandler(String channel, MessageHandler handler, TaskQueue taskQueue)
	{
		ChannelMessenger messenger = (ChannelMessenger)this.target;
		messenger.setMessageHandler(channel, handler, taskQueue);
	}

	@Override
	public int getFlags()
	{
		return ((ContentInfo)this.target).getFlags();
	}

	@Override
	public ContentInfo getWrapped()
	{
		return (ContentInfo)this.target;
	}

	@Override
	public void onSuccess(Object result)
	{
		String token = (String)result;
		ResultBuilder builder = new ResultBuilder(1);
		// The token string is wrapped in a ResultBuilder(1) result; TaskCompletionSource.setResult
		// throws if the task already completed.
		builder.value = token;
		((TaskCompletionSource)this.target).setResult(builder.build());
	}

	@Override
	public int getSource()
	{
		return ((ContentInfo)this.target).getSource();
	}

	public final void pauseSyncing()
	{
		SyncClient client = (SyncClient)this.target;
		// Locking the client makes ensureStarted and the network toggle one step relative to other
		// code synchronized on the same client.
		synchronized (client)
		{
			client.ensureStarted();
			client.network.setEnabled(false);
		}
	}

	public final void resumeSyncing()
	{
		SyncClient client = (SyncClient)this.target;
		synchronized (client)
		{
			client.ensureStarted();
			client.network.setEnabled(true);
		}
	}

	public final void setPointerIconByName(String name)
	{
		MouseCursorHandler handler = (MouseCursorHandler)this.target;
		HostView view = handler.view;
		SimpleMap cursorIds = MouseCursorHandler.systemCursorIds;
		Integer basicCursor = 1000;
		// The name-to-ID table is built lazily on first use and kept in a static field shared by
		// all handlers; several names share an ID, e.g. "noDrop" and "forbidden" both map to 1012.
		if (cursorIds == null)
		{
			SimpleMap ids = new SimpleMap(0);
			ids.put("alias", 1010);
			Integer moveCursor = 1013;
			ids.put("allScroll", moveCursor);
			ids.put("basic", basicCursor);
			ids.put("cell", 1006);
			ids.put("click", 1002);
			ids.put("contextMenu", 1001);
			ids.put("copy", 1011);
			Integer forbiddenCursor = 1012;
			ids.put("forbidden", forbiddenCursor);
			ids.put("grab", 1020);
			ids.put("grabbing", 1021);
			ids.put("help", 1003);
			ids.put("move", moveCursor);
			ids.put("none", 0);
			ids.put("noDrop", forbiddenCursor);
			ids.put("precise", 1007);
			ids.put("text", 1008);
			Integer horizontalResize = 1014;
			ids.put("resizeColumn", horizontalResize);
			Integer verticalResize = 1015;
			ids.put("resizeDown", verticalResize);
			Integer diagonalUpRight = 1016;
			ids.put("resizeDownLeft", diagonalUpRight);
			Integer diagonalUpLeft = 1017;
			ids.put("resizeDownRight", diagonalUpLeft);
			ids.put("resizeLeft", horizontalResize);
			ids.put("resizeLeftRight", horizontalResize);
			ids.put("resizeRight", horizontalResize);
			ids.put("resizeRow", verticalResize);
			ids.put("resizeUp", verticalResize);
			ids.put("resizeUpDown", verticalResize);
			ids.put("resizeUpLeft", diagonalUpLeft);
			ids.put("resizeUpRight", diagonalUpRight);
			ids.put("resizeUpLeftDownRight", diagonalUpLeft);
			ids.put("resizeUpRightDownLeft", diagonalUpRight);
			ids.put("verticalText", 1009);
			ids.put("wait", 1004);
			ids.put("zoomIn", 1018);
			ids.put("zoomOut", 1019);
			MouseCursorHandler.systemCursorIds = ids;
		}
		// Unknown names fall back to the "basic" ID, 1000.
		int cursorId = MouseCursorHandler.systemCursorIds.getOrDefault(name, basicCursor);
		view.setPointerIcon(PointerIcon.getSystemIcon(view.getContext(), cursorId));
	}

	@Override
	public Object then(Task task)
	{
		// A failed token task becomes a failed task carrying the same exception, so later
		// continuations see the original cause.
		if (!task.isSuccessful())
		{
			return Tasks.forException(task.getException());
		}
		String token = ((TokenResult)task.getResult()).token;
		zzad userData = ((UserSession)this.target).userData;
		// The token is checked after userData is read, before the result object is filled.
		Validation.checkNotEmpty(token);
		zzao result = new zzao();
		result.a = token;
		result.e = userData;
		return Tasks.forResult(result);
	}

	@Override
	public String toString()
	{
		// Only type 4 (ContentInfo holders) gets the ContentInfoCompat{...} form.
		switch (this.type)
		{
		default:
			return super.toString();
		case 4:
			return "ContentInfoCompat{" + this.target + "}";
		}
	}

	/**
	 * Reports elapsed milliseconds since startMillis; a start of 1000 read at 1250 reports 250.
	 */
	@Override
	public final void zza(int i, long startMillis)
	{
		((LoadTracker)this.target).listener.zzd(i, System.currentTimeMillis() - startMillis);
	}

	/**
	 * Same elapsed-time calculation as zza, with an extra string passed along.
	 */
	@Override
	public final void zzb(int i, long startMillis, String string)
	{
		((LoadTracker)this.target).listener.zze(i, System.currentTimeMillis() - startMillis, string);
	}

	public TaggedHolder(ContentInfo info)
	{
		this.type = 4;
		// Sets type 4, the value toString checks for.
		this.target = Objects.requireNonNull(info);
	}

	public d1_2 peekTop()
	{
		ArrayList stack = (ArrayList)this.target;
		// Returns null rather than throwing on an empty stack, which addJsonValue relies on to
		// spot a top-level scalar.
		return stack.isEmpty() ? null : (d1_2)stack.get(stack.size() - 1);
	}

	public boolean popAndAttach()
	{
		// A single remaining element is the finished root, so it stays on the stack and true ends
		// the read.
		if (((ArrayList)this.target).size() == 1)
		{
			return true;
		}
		// Pops the completed container, then attaches it to whatever is now below: through a
		// pending name into an object, or appended to an array.
		d1_2 value = this.peekTop();
		this.popLast();
		if (this.peekTop() instanceof g1_2)
		{
			g1_2 key = (g1_2)this.peekTop();
			this.popLast();
			f1_2 object = (f1_2)this.peekTop();
			if (key != null && value != null && object != null)
			{
				object.a.put(key.a, value.getValue());
			}
		}
		else if (this.peekTop() instanceof e1_2)
		{
			e1_2 array = (e1_2)this.peekTop();
			if (value != null && array != null)
			{
				array.a.add(value.getValue());
			}
		}
		// Tracing {"a":[1]}: at END_ARRAY the stack is [object, name, array], so the array is put
		// under "a" and [object] remains; END_OBJECT then sees size 1 and returns true.
		return false;
	}

	public void readJsonValue(i1_2 reader)
	{
		// Reads one token, updates the stack, and calls itself for the next token until
		// addJsonValue or popAndAttach returns true or END_DOCUMENT is reached.
		switch (reader.h0())
		{
		case STRING:
			if (this.addJsonValue(new io.sentry.a1(reader, 0)))
			{
				return;
			}
			break;
		case NUMBER:
			if (this.addJsonValue(new TaggedSupplier(15, this, reader)))
			{
				return;
			}
			break;
		case BOOLEAN:
			if (this.addJsonValue(new io.sentry.a1(reader, 1)))
			{
				return;
			}
			break;
		case NULL:
			// The null token is consumed first, then a TaggedFactory(23) supplies the value passed
			// to addJsonValue.
			reader.Z();
			if (this.addJsonValue(new TaggedFactory(23)))
			{
				return;
			}
			break;
		case NAME:
			// Names are pushed and wait for the next value, which addJsonValue or popAndAttach
			// pairs with them.
			g1_2 nameToken = new g1_2(reader.Y());
			((ArrayList)this.target).add(nameToken);
			break;
		case END_OBJECT:
			reader.s();
			if (popAndAttach())
			{
				return;
			}
			break;
		case BEGIN_OBJECT:
			reader.e();
			f1_2 objectToken = new f1_2();
			((ArrayList)this.target).add(objectToken);
			break;
		case END_ARRAY:
			// How the reader leaves the array depends on reader.a: for 0 it calls C() on reader.b,
			// otherwise it drops the last entry of reader.b as a Deque while more than one
			// remains.
			int kind = reader.a;
			Object obj = reader.b;
			switch (kind)
			{
			case 0:
				((io.sentry.vendor.gson.stream.a_2)obj).C();
				break;
			default:
				if (((Deque)obj).size() > 1)
				{
					((Deque)obj).removeLast();
				}
			}
			if (popAndAttach())
			{
				return;
			}
			break;
		case BEGIN_ARRAY:
			reader.d();
			e1_2 arrayToken = new e1_2();
			((ArrayList)this.target).add(arrayToken);
			break;
		// Returns without recursing; a top-level null leaves the stack empty here.
		case END_DOCUMENT:
			return;
		}
		readJsonValue(reader);
	}

	public void popLast()
	{
		// Does nothing on an empty stack, so callers may pop without checking size.
		if(!((ArrayList)this.target).isEmpty())
		{
			((ArrayList)this.target).remove(((ArrayList)this.target).size() - 1);
		}
	}

	public void checkGrantUriPermission(ContentProvider contentProvider)
	{
		// The check runs only on SDK 26 through 28 and passes silently everywhere else.
		if (Build.VERSION.SDK_INT < 26 || Build.VERSION.SDK_INT > 28)
		{
			return;
		}
		String callingPackage = contentProvider.getCallingPackage();
		String ownPackage = contentProvider.getContext().getPackageName();
		// A null calling package fails the check as well as a different package.
		if (callingPackage == null || !callingPackage.equals(ownPackage))
		{
			throw new SecurityException("Provider does not allow for granting of Uri permissions");
		}
	}

	public final void drainQueue()
	{
		((StateHolder)this.target).machine.state = 3;
		StateMachine machine = ((StateHolder)this.target).machine;
		machine.start();
		((StateHolder)this.target).machine.state = 4;
		StateMachine current = ((StateHolder)this.target).machine;
		// The queue is peeked again before each poll, so tasks added during execute are also
		// drained before the method returns.
		while (current.pendingTasks.peek() != null)
		{
			PendingTask task = (PendingTask)current.pendingTasks.poll();
			task.prepare();
			current.execute(task);
		}
	}

	public void writeBool(int fieldNumber, boolean n)
	{
		o_2 output = (o_2)this.target;
		output.o0(fieldNumber, 0);
		// True is written as byte 1 and false as 0.
		output.f0((byte)(n ? 1 : 0));
	}

	public void writeBytes(int fieldNumber, com.google.crypto.tink.shaded.protobuf.k_2 bytes)
	{
		o_2 output = (o_2)this.target;
		// The bytes are passed to h0 right after the field header.
		output.o0(fieldNumber, 2);
		output.h0(bytes);
	}

	public void writeDouble(int fieldNumber, double value)
	{
		o_2 output = (o_2)this.target;
		// Raw bits keep NaN payloads exactly as given.
		output.k0(fieldNumber, Double.doubleToRawLongBits(value));
	}

	/**
	 * Produces the same calls as writeInt32.
	 */
	public void writeEnum(int fieldNumber, int n)
	{
		o_2 output = (o_2)this.target;
		output.o0(fieldNumber, 0);
		output.m0(n);
	}

	/**
	 * Same calls as writeSFixed32; the two differ only in name.
	 */
	public void writeFixed32(int fieldNumber, int n)
	{
		((o_2)this.target).i0(fieldNumber, n);
	}

	public void writeFixed64(int fieldNumber, long value)
	{
		((o_2)this.target).k0(fieldNumber, value);
	}

	/**
	 * Takes the value before the field number, unlike the other writers.
	 */
	public void writeFloat(float value, int fieldNumber)
	{
		o_2 output = (o_2)this.target;
		output.i0(fieldNumber, Float.floatToRawIntBits(value));
	}

	public void writeGroup(int fieldNumber, h1_2 schema, Object object)
	{
		o_2 output = (o_2)this.target;
		b_2 message = (b_2)object;
		// The schema writes the body between two o0 calls for the same field, passed 3 and then 4.
		output.o0(fieldNumber, 3);
		schema.h(message, output.c);
		output.o0(fieldNumber, 4);
	}

	public void writeInt32(int fieldNumber, int n)
	{
		o_2 output = (o_2)this.target;
		output.o0(fieldNumber, 0);
		output.m0(n);
	}

	/**
	 * Same call as writeUInt64.
	 */
	public void writeInt64(int fieldNumber, long value)
	{
		((o_2)this.target).q0(fieldNumber, value);
	}

	public void writeMessage(int fieldNumber, h1_2 schema, Object object)
	{
		o_2 output = (o_2)this.target;
		b_2 message = (b_2)object;
		// Unlike writeGroup, a p0 value computed from the message by b(schema) precedes the body
		// and no closing call follows.
		output.o0(fieldNumber, 2);
		output.p0(message.b(schema));
		schema.h(message, output.c);
	}

	public void writeSFixed32(int fieldNumber, int n)
	{
		((o_2)this.target).i0(fieldNumber, n);
	}

	public void writeSFixed64(int fieldNumber, long value)
	{
		((o_2)this.target).k0(fieldNumber, value);
	}

	// ZigZag-encodes the value before writing it as a varint.
	public void writeSInt32(int fieldNumber, int n)
	{
		o_2 output = (o_2)this.target;
		output.o0(fieldNumber, 0);
		// For n = -1 this gives -1 ^ -2 = 1, and for n = 1 it gives 0 ^ 2 = 2, so small magnitudes
		// stay small.
		output.p0(n >> 31 ^ n << 1);
	}

	// ZigZag-encodes the value before writing it as a varint.
	public void writeSInt64(int fieldNumber, long value)
	{
		((o_2)this.target).q0(fieldNumber, value >> 63 ^ value << 1);
	}

	public void writeUInt32(int fieldNumber, int n)
	{
		o_2 output = (o_2)this.target;
		output.o0(fieldNumber, 0);
		// Passes n to p0 without sign handling, where writeInt32 uses m0.
		output.p0(n);
	}
}
