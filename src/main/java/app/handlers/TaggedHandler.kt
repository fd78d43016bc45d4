/*
 * Routes many unrelated callback interfaces through one class: each instance pairs a captured
 * target with an integer kind, and most overridden methods cast the target and pick their
 * behaviour by kind. The paths cover building a heartbeat reporter from a component container,
 * logging around envelope submission, turning client and cursor inputs into tasks or decoded rows,
 * updating scope state, answering channel messages with wrapped results or errors, backfilling
 * index entries within a document budget, installing a token provider once it arrives, committing
 * input-method content to a view, and mapping finished tasks into snapshots or write results. No
 * state is shared between instances. Every method relies on the instance having been built with
 * the target type its kind expects, and a mismatch fails at the cast.
 */
package app.handlers

import android.content.ClipData
import android.content.Context
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebSettings

import androidx.appcompat.widget.x3_2

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.MultiFactorResolver
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.internal.zzaj
import com.google.firebase.firestore.FirebaseFirestore

import io.sentry.android.core.SentryAndroidOptions
import io.sentry.j2_2
import io.sentry.k2_2
import io.sentry.l2_2
import io.sentry.n3_2
import io.sentry.p3_2
import io.sentry.s4_2
import io.sentry.u4_2
import io.sentry.y3_2

import java.io.File
import java.security.cert.Certificate
import java.security.cert.CertificateEncodingException
import java.util.Collections
import java.util.Date
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

import org.json.JSONException
import org.json.JSONObject

import app.channel.ApiRegistrar
import app.channel.CertificateApi
import app.channel.CustomViewCallbackApi
import app.channel.FeatureApi
import app.channel.GeolocationCallbackApi
import app.channel.HostApi
import app.channel.InstanceRegistry
import app.channel.MessageApi
import app.channel.NamedCallback
import app.channel.NamedHostApi
import app.channel.ProxyApi
import app.channel.ResultForwarder
import app.channel.WebSettingsApi

import auth.AuthTokenSource
import authplugin.CompletionForwarder
import authplugin.MultiFactorApi
import authplugin.MultiFactorHost
import authplugin.PhoneCredentialArgs
import authplugin.ResultReply
import binding.ReplyHandle
import bridge.ProviderCheck
import callbacks.ScopeAction
import calls.ClientCall
import checks.Checks
import components.InstanceFactory
import components.QualifiedKey
import contentcompat.ContentBuilder
import contentcompat.LegacyContentBuilder
import contentcompat.PlatformContentBuilder
import contentcompat.ViewContent
import contentinfo.ContentInfoImpl
import core.AggregateTask
import core.CoreClient
import core.CoreQuery
import core.CoreTransaction
import core.ViewSnapshot
import credentials.AuthCredentialsSource
import db.AggregateRequest
import db.DbException
import db.DocRef
import db.DocSnapshot
import db.ErrorCode
import db.QueryRef
import db.QueryResult
import db.TransactionRef
import failures.Assertions
import heartbeat.HeartbeatConsumer
import heartbeat.HeartbeatReporter
import inject.DeferredHandler
import inject.DeferredProvider
import inputmethod.ContentInfoWrapper
import local.DocumentsResult
import local.DocumentsView
import local.IndexBackfillTask
import local.IndexStore
import mappers.ResultMapper
import messaging.MessageListener
import messaging.ReplyListener
import mfa.AuthCallback
import mfa.PhoneSecondFactorAssertion
import mfa.SecondFactorAssertion
import mfa.TotpSecondFactorAssertion
import model.DocEntry
import model.DocRecord
import model.ReadOffset
import model.Version
import mutation.OverlayEntry
import mutation.PatchChange
import platform.AppHandle
import pluginresult.ResultSink
import remote.DatastoreClient
import remote.WireSerializer
import results.ResultLists
import shared.CommitResponse
import shared.Support
import sqlite.BatchDecoder
import support.KeyEventResponder
import support.ResolverContinuation
import text.StringSlices
import tracing.ContextHolder
import useragent.UserAgentSource
import util.ValueFunction
import util.ValueSupplier
import views.ViewMatcher
import webkitcompat.SettingsAdapters
import webkitcompat.WebFeatures
import webkitinternal.FeatureFlags
import writes.WriteBatchRef

/**
 * Shared callback implementation; [kind] selects which behaviour each callback runs on [target].
 */
class TaggedHandler(@JvmField val target: Any?, @JvmField val kind: Int) :
    DeferredHandler, Continuation<Any?, Any?>,
    j2_2, ValueFunction, InstanceFactory, ValueSupplier, MessageListener, ReplyListener,
    OnCompleteListener<Any?>,
    ViewMatcher, io.sentry.util.a_2, l2_2,
    io.sentry.util.c_2, y3_2 {

    /**
     * Kinds 0 and 1 hand back the captured target itself as the instance. Any other kind treats
     * the target as a qualified key and assembles a new HeartbeatReporter on each call, so the
     * container must be able to supply a Context, an AppHandle and an executor registered under
     * that key.
     */
    override fun create(component: x3_2): Any? {
        return when (kind) {
            0, 1 -> target
            else -> {
                val executorKey = target as QualifiedKey
                val appContext = component.a(Context::class.java) as Context
                val storageKey = (component.a(AppHandle::class.java) as AppHandle).storageKey()
                val consumers = component.h(HeartbeatConsumer::class.java)
                val userAgentSource = component.d(UserAgentSource::class.java)
                // The executor is looked up by the captured key rather than by type, so the
                // reporter runs on whichever executor was registered under that key.
                val executor = component.c(executorKey) as Executor
                HeartbeatReporter(appContext, storageKey, consumers, userAgentSource, executor)
            }
        }
    }

    /**
     * Kind 0 treats the value as hints and logs a timeout warning only when d() on them returns
     * false. Every other kind adds the item's f to its g and then writes a debug line through the
     * transport's logger.
     */
    override fun accept(value: Any?) {
        when (kind) {
            0 -> {
                val sentry = target as io.sentry.s_2
                val hints = value as io.sentry.hints.f_2
                if (!hints.d()) {
                    sentry.g.i(p3_2.WARNING, "Timed out waiting for envelope submission.", *emptyArray<Any>())
                }
            }
            else -> {
                val transport = target as io.sentry.transport.d_2
                val item = value as io.sentry.n_2
                // The add comes before the log call, so the debug message is written only after
                // the add has returned without throwing.
                item.g.add(item.f)
                transport.c.getLogger().i(p3_2.DEBUG, "Envelope enqueued")
            }
        }
    }

    /**
     * Each kind maps its input to a task or a decoded value. Kinds 0 to 3 take a CoreClient and
     * start work on it. Kind 4 and the default each read one cursor row, but they read its columns
     * in opposite order.
     */
    override fun apply(value: Any?): Any? {
        when (kind) {
            0 -> {
                val aggregate = target as AggregateRequest
                val client = value as CoreClient
                val query = aggregate.source.query
                val fields = aggregate.fields
                // If ensureActive throws, nothing is enqueued and no completion source is ever
                // handed out.
                client.ensureActive()
                // The caller gets this source's task, which settles only when something completes
                // the source. Here the source is passed only to AggregateTask, so the returned
                // task does not finish when enqueue returns.
                val source = TaskCompletionSource<Any?>()
                val task = AggregateTask(client, query, fields, source, 0)
                client.queue.enqueue(task)
                return source.getTask()
            }
            1 -> {
                val docRef = target as DocRef
                val client = value as CoreClient
                client.ensureActive()
                val call = ClientCall(1, client, docRef.key)
                // The lookup runs on the queue's executor, and its result is mapped through
                // ResultMapper(11). Kind 2 below returns the submitted task without any mapping.
                return client.queue.executor.submit(call).continueWith(ResultMapper(11))
            }
            2 -> {
                val queryRef = target as QueryRef
                val client = value as CoreClient
                client.ensureActive()
                val call = ClientCall(2, client, queryRef.query)
                return client.queue.executor.submit(call)
            }
            3 -> {
                val batch = target as WriteBatchRef
                val client = value as CoreClient
                // Unlike kinds 0 to 2, this branch does not call ensureActive here. The batch's
                // mutations are cast to an ArrayList and handed to write as they are.
                return client.write(batch.mutations as ArrayList<Any?>)
            }
            4 -> {
                val decoder = target as BatchDecoder
                val cursor = value as Cursor
                val blob = cursor.getBlob(0)
                // Column 0 supplies the blob and column 1 the int. For example, a row (blob, 7)
                // becomes decode(7, blob).
                return decoder.decode(cursor.getInt(1), blob)
            }
            else -> {
                val update = target as androidx.appcompat.widget.u_2
                val cursor = value as Cursor
                // Here the order is reversed: a row (7, blob) becomes m(7, blob).
                return update.m(cursor.getInt(0), cursor.getBlob(1))
            }
        }
    }

    /**
     * Replaces the scope's s with a new ContextHolder(14). It then builds an s4_2 from that
     * holder's trace and span ids plus the string "default", sets its v to "auto", and hands it to
     * every scope observer.
     */
    override fun b(context: ContextHolder) {
        val scope = target as io.sentry.o0_2
        val propagation = ContextHolder(14)
        val sentryScope = scope as k2_2
        sentryScope.s = propagation
        val spanContext = s4_2(propagation.traceId as io.sentry.protocol.t_2, propagation.spanId as u4_2, "default", null, null)
        spanContext.v = "auto"
        // Observers are notified only after s has been replaced, so each one receives the span
        // context built from the new ids together with the updated scope.
        for (observer in sentryScope.l.getScopeObservers()) {
            observer.b(spanContext, sentryScope)
        }
    }

    /**
     * Returns true as soon as the view is an instance of any listed class, and isInstance also
     * accepts subclasses. An empty array yields false.
     */
    override fun matches(view: View): Boolean {
        val classes = target as Array<Class<*>>
        var found = false
        for (i in classes.indices) {
            if (classes[i].isInstance(view)) {
                found = true
                break
            }
        }
        return found
    }

    /**
     * Kind 3 is a read-and-clear check: the marker file is deleted as it is read, so a second call
     * after a successful delete returns false. Any other kind returns getSerializer() from the
     * cache's a.
     */
    override fun d(): Any? {
        when (kind) {
            3 -> {
                // Reports whether the startup crash marker existed and removes it.
                val options = target as SentryAndroidOptions
                val outboxPath = options.getOutboxPath()
                var existed = false
                // Without an outbox path there is nowhere to look for the marker, so the result
                // stays false and only a debug line is logged.
                if (outboxPath == null) {
                    options.getLogger().i(p3_2.DEBUG, "Outbox path is null, the startup crash marker file does not exist")
                } else {
                    val file = File(outboxPath, "startup_crash")
                    try {
                        val exists = file.exists()
                        // A marker that exists but cannot be deleted is still reported as
                        // existing, and only the failed delete is logged. That file remains on
                        // disk, so the next call will report it again.
                        if (exists && !file.delete()) {
                            options.getLogger().i(p3_2.ERROR, "Failed to delete the startup crash marker file. %s.", file.getAbsolutePath())
                        }
                        existed = exists
                    } catch (t: Throwable) {
                        // Any throwable from exists or delete leaves existed false, so a failure
                        // to read the disk is reported the same as no marker at all.
                        options.getLogger().f(p3_2.ERROR, "Error reading/deleting the startup crash marker file on the disk", t)
                    }
                }
                return existed
            }
            else -> {
                val cache = target as io.sentry.cache.c_2
                return cache.a.getSerializer()
            }
        }
    }

    /**
     * The target is another TaggedHandler whose own target is the KeyEventResponder. A null reply,
     * or a JSON reply whose "handled" entry is missing or not a boolean, counts as unhandled, so
     * the responder still gets an answer of false.
     */
    override fun reply(message: Any?) {
        val handler = target as TaggedHandler
        val isHandled = if (message != null) {
            try {
                val json = message as JSONObject
                json.getBoolean("handled")
            } catch (e: JSONException) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: $e")
                false
            }
        } else {
            false
        }

        (handler.target as KeyEventResponder).onKeyEventHandled(isHandled)
    }

    /**
     * Answers one channel message per call. Branches other than 15 cast the argument list by
     * position, run one platform call inside a try, and reply with either ResultLists.wrapResult
     * of the outcome or Support.wrapError of the thrown error. Kind 15 replies later, through
     * ResultReply, once its resolution task completes.
     */
    override fun onMessage(message: Any?, reply: ReplyHandle) {
        when (kind) {
            15 -> {
                val resolverApi = target as MultiFactorApi
                val results = ArrayList<Any?>()
                val args = message as ArrayList<*>
                // Positions 0 to 2 carry the session id, the phone credential arguments and the
                // key of a stored TOTP assertion. Either of the last two may be null.
                val mfaSessionId = args[0] as String?
                val phoneMultiFactorInfo = args[1] as PhoneCredentialArgs?
                val totpMultiFactorInfo = args[2] as String?
                val result = ResultReply(results, reply, 12)

                // Resolvers are kept in a static map keyed by session id. An unknown id gets an
                // error reply, and nothing else runs.
                val multiFactorResolver = MultiFactorHost.resolvers.get(mfaSessionId) as MultiFactorResolver?

                if (multiFactorResolver == null) {
                    result.error(Checks.wrapException(Exception("Resolver not found")))
                    return
                }

                // Phone info, when present, takes precedence over the TOTP key: a fresh phone
                // assertion is built from its verification id and code. Otherwise a stored
                // assertion is looked up by the TOTP key, which can yield null.
                val multiFactorAssertion: SecondFactorAssertion? = if (phoneMultiFactorInfo != null) {
                    val credential = PhoneAuthCredential.k(phoneMultiFactorInfo.verificationId, phoneMultiFactorInfo.verificationCode)
                    PhoneSecondFactorAssertion(credential)
                } else {
                    val rawValue = MultiFactorHost.assertions.get(totpMultiFactorInfo)
                    rawValue as SecondFactorAssertion?
                }

                val zzajResolver = multiFactorResolver as zzaj
                val auth = FirebaseAuth.getInstance(AppHandle.byName(zzajResolver.c))
                val zzai = zzajResolver.e
                // Both checks run before any second-factor call is made, so a null assertion or
                // session stops this branch here.
                Checks.checkNotNull(multiFactorAssertion)
                val multiFactorSession = zzajResolver.b
                Checks.checkNotNull(multiFactorSession)

                // The two assertion types go to different zza overloads, and the TOTP path also
                // passes auth.k. Any other assertion type is rejected with an
                // IllegalArgumentException. Each path first requires the session's b to be
                // non-empty.
                val task = if (multiFactorAssertion is PhoneSecondFactorAssertion) {
                    val sessionId = multiFactorSession.b
                    Checks.checkNotEmpty(sessionId)
                    auth.e.zza(auth.a, zzai, multiFactorAssertion, sessionId, AuthCallback(auth))
                } else if (multiFactorAssertion is TotpSecondFactorAssertion) {
                    val sessionId = multiFactorSession.b
                    Checks.checkNotEmpty(sessionId)
                    auth.e.zza(auth.a, zzai, multiFactorAssertion, sessionId, auth.k, AuthCallback(auth))
                } else {
                    throw IllegalArgumentException("multiFactorAssertion must be either PhoneMultiFactorAssertion or TotpMultiFactorAssertion.")
                }
                // The resolver continuation runs on the sign-in task's outcome, and
                // CompletionForwarder(result, 16) passes the final outcome on to the channel
                // reply.
                task.continueWithTask(ResolverContinuation(zzajResolver)).addOnCompleteListener(CompletionForwarder(result, 16))
            }
            20 -> {
                val handler = target as MessageApi
                val list = message as List<*>
                val msg = list[0] as Message
                val res = try {
                    // sendToTarget is the only call made; if it returns normally, the reply is a
                    // wrapped null.
                    msg.sendToTarget()
                    ResultLists.wrapResult(null)
                } catch (e: Throwable) {
                    Support.wrapError(e)
                }
                reply.send(res)
            }
            21 -> {
                val handler = target as CertificateApi
                val list = message as List<*>
                val certificate = list[0] as Certificate
                val res = try {
                    // A CertificateEncodingException is rethrown as a RuntimeException so the
                    // outer catch turns it into an error reply like any other failure. On success
                    // the reply carries the certificate's encoded bytes.
                    val encodedCertificate = try {
                        certificate.getEncoded()
                    } catch (e: CertificateEncodingException) {
                        throw RuntimeException(e)
                    }
                    ResultLists.wrapResult(encodedCertificate)
                } catch (e: Throwable) {
                    Support.wrapError(e)
                }
                reply.send(res)
            }
            22 -> {
                val handler = target as CustomViewCallbackApi
                val list = message as List<*>
                val callback = list[0] as WebChromeClient.CustomViewCallback
                val res = try {
                    // This tells the WebView that the custom view was dismissed. A successful call
                    // replies with a wrapped null.
                    callback.onCustomViewHidden()
                    ResultLists.wrapResult(null)
                } catch (e: Throwable) {
                    Support.wrapError(e)
                }
                reply.send(res)
            }
            23 -> {
                val handler = target as HostApi
                val list = message as List<*>
                val identifier = list[0] as Long
                val res = try {
                    // The handler must also be a ProxyApi. Its registrar's registry dispatches the
                    // identifier together with a ResultForwarder built over that same proxy.
                    val registrar = (handler as ProxyApi).registrar as ApiRegistrar
                    val registry = registrar.registry as InstanceRegistry
                    val proxy = handler as ProxyApi
                    registry.dispatch(identifier, ResultForwarder(proxy))
                    ResultLists.wrapResult(null)
                } catch (e: Throwable) {
                    Support.wrapError(e)
                }
                reply.send(res)
            }
            24 -> {
                val handler = target as GeolocationCallbackApi
                val list = message as List<*>
                val callback = list[0] as GeolocationPermissions.Callback
                val origin = list[1] as String
                val allow = list[2] as Boolean
                val retain = list[3] as Boolean
                val res = try {
                    // These go straight to GeolocationPermissions.Callback.invoke. retain asks the
                    // WebView to keep the decision for this origin beyond the current page.
                    callback.invoke(origin, allow, retain)
                    ResultLists.wrapResult(null)
                } catch (e: Throwable) {
                    Support.wrapError(e)
                }
                reply.send(res)
            }
            25 -> {
                val handler = target as NamedHostApi
                val list = message as List<*>
                val identifier = list[0] as Long
                val name = list[1] as String
                val res = try {
                    val registrar = handler.registrar as ApiRegistrar
                    val registry = registrar.registry as InstanceRegistry
                    // Unlike kind 23, the callback given to dispatch is a NamedCallback carrying
                    // the name from position 1 and the handler.
                    registry.dispatch(identifier, NamedCallback(name, handler))
                    ResultLists.wrapResult(null)
                } catch (e: Throwable) {
                    Support.wrapError(e)
                }
                reply.send(res)
            }
            26 -> {
                val handler = target as WebSettingsApi
                val list = message as List<*>
                val settings = list[0] as WebSettings
                val enabled = list[1] as Boolean
                val res = try {
                    // The feature check runs first, so on a WebView without support the reply is
                    // an error and the settings are never touched.
                    if (!FeatureFlags.settingsFeature.isSupported()) throw FeatureFlags.unsupportedException()
                    val adapter = SettingsAdapters.adapterFor(settings)
                    adapter.setFlag(enabled)
                    ResultLists.wrapResult(null)
                } catch (e: Throwable) {
                    Support.wrapError(e)
                }
                reply.send(res)
            }
            else -> {
                val handler = target as FeatureApi
                val list = message as List<*>
                val feature = list[0] as String
                val res = try {
                    // The reply carries whatever WebFeatures.isSupported returns for the name. The
                    // error path is reached only if that call throws.
                    val configs = WebFeatures.isSupported(feature)
                    ResultLists.wrapResult(configs)
                } catch (e: Throwable) {
                    Support.wrapError(e)
                }
                reply.send(res)
            }
        }
    }

    /**
     * Kind 2 stores the target string as the scope's e and mirrors it into the app context. Kind 4
     * stores k2_2(scope). Kinds 5 and 6 look at a clone of the session's a. Kind 7 passes a
     * ScopeAction to f. Kind 8 and the default pass replay.i() to b.
     */
    override fun g(sentryScope: io.sentry.o0_2) {
        when (kind) {
            2 -> {
                val newTransaction = target as String?
                val scope = sentryScope as k2_2
                scope.e = newTransaction
                val contexts = scope.q
                var app = contexts.d(io.sentry.protocol.a_2::class.java, "app") as io.sentry.protocol.a_2?
                if (app == null) {
                    app = io.sentry.protocol.a_2().apply { contexts.b(this) }
                }

                // A null transaction clears v. Otherwise v becomes a one-element list; for
                // example, "Checkout" gives ["Checkout"].
                if (newTransaction == null) {
                    app.v = null
                } else {
                    val activeView = ArrayList<String>(1)
                    activeView.add(newTransaction)
                    app.v = activeView
                }

                // Observers receive the whole contexts object after v has changed, not only the
                // app entry.
                for (observer in scope.l.getScopeObservers()) {
                    observer.k(contexts)
                }
            }
            4 -> {
                val ref = target as AtomicReference<k2_2>
                val scope = sentryScope as k2_2
                // The reference is overwritten on every callback, so after several calls it holds
                // the k2_2 built from the latest scope.
                ref.set(k2_2(scope))
            }
            5 -> {
                val holder = target as io.sentry.android.core.n0_2
                // Only the first value is recorded: once holder.a is non-zero, later callbacks
                // leave both a and b untouched.
                if (holder.a.get() == 0L) {
                    val session = (sentryScope as k2_2).m
                    // A null session, or a session whose a is null, leaves both fields unchanged.
                    // Otherwise the clone's millisecond time goes into holder.a and b becomes
                    // true.
                    if (session?.a?.let { it.clone() as Date } != null) {
                        val startedDate = session.a?.let { it.clone() as Date }!!
                        holder.a.set(startedDate.time)
                        holder.b.set(true)
                    }
                }
            }
            6 -> {
                val ref = target as AtomicBoolean
                val session = (sentryScope as k2_2).m
                // The flag is only ever set to true here and never cleared, so it records whether
                // any callback saw a session with a non-null a.
                if (session?.a?.let { it.clone() as Date } != null) {
                    ref.set(true)
                }
            }
            7 -> {
                val island = target as io.sentry.android.core.internal.gestures.f_2
                // The ScopeAction captures both the target and this scope before being handed to
                // the scope's f.
                val observer = ScopeAction(22, island, sentryScope)
                (sentryScope as k2_2).f(observer)
            }
            8 -> {
                val replay = target as io.sentry.android.replay.capture.j_2
                val session = replay.i()
                (sentryScope as k2_2).b(session)
            }
            else -> {
                val replay = target as io.sentry.android.replay.capture.s_2
                // After b receives the new replay id, the scope's e is passed through
                // StringSlices.extractSegment and written to m under the third entry of g_2.r. A
                // null e writes null.
                val newSession = replay.i()
                val scope = sentryScope as k2_2
                scope.b(newSession)
                val transaction = scope.e
                val value = if (transaction != null) StringSlices.extractSegment(transaction, transaction) else null
                val prop = io.sentry.android.replay.capture.g_2.r[2]
                replay.m.b(prop, value)
            }
        }
    }

    /**
     * Backfills index entries one collection group at a time until the document budget runs out,
     * and returns how many documents were indexed. For example, with a budget of 50, a first group
     * yielding 30 leaves 20; a second group yielding 12 leaves 8. If the next group is the first
     * one again, the loop stops and 42 is returned.
     */
    override fun get(): Any? {
        val indexBackfiller = target as IndexBackfillTask
        val indexStoreProvider = indexBackfiller.indexStoreProvider
        val indexManager = indexStoreProvider.get() as IndexStore
        val processedGroups = HashSet<String>()
        var remaining = indexBackfiller.maxDocumentsToProcess
        val budget = remaining
        while (remaining > 0) {
            val collectionGroup = indexManager.nextCollectionGroupToUpdate()
            // The store can hand back a group already handled in this run. Seeing a group twice,
            // or getting null, ends the loop, so no run processes a group twice.
            if (collectionGroup == null || processedGroups.contains(collectionGroup)) break

            Support.log(1, "IndexBackfiller", "Processing collection: %s", collectionGroup)
            val indexStore = indexStoreProvider.get() as IndexStore
            val documentsView = indexBackfiller.documentsViewProvider.get() as DocumentsView
            // The stored offset is where earlier work on this group stopped. Only remote documents
            // past it are read, capped at the remaining budget.
            val existingOffset = indexStore.minOffset(collectionGroup)
            val matchingDocuments = documentsView.remoteDocuments.getAll(collectionGroup, existingOffset, remaining)

            // Overlays fill only the budget left over after the remote read. If the remote
            // documents used all of it, an empty map stands in.
            val overlays = if (remaining - matchingDocuments.size > 0) {
                documentsView.overlays.getOverlays(existingOffset.largestBatchId, remaining - matchingDocuments.size, collectionGroup)
            } else {
                HashMap<Any?, Any?>()
            }

            var largestBatchId = -1
            // An overlay whose key is not yet in the map adds a document: a patch needs the stored
            // remote document to apply to, while any other change starts from an empty record.
            // largestBatchId ends as the highest batch among all overlays, and stays -1 when there
            // are none.
            for (docInfo in overlays.values as Collection<OverlayEntry>) {
                if (!matchingDocuments.containsKey(docInfo.change.key)) {
                    val change = docInfo.change
                    val key = change.key
                    matchingDocuments[key] = if (change is PatchChange) documentsView.remoteDocuments.getDocument(key) else DocRecord.emptyFor(key)
                }
                largestBatchId = Math.max(largestBatchId, docInfo.largestBatchId)
            }

            documentsView.populateOverlays(overlays, matchingDocuments.keys)
            // Views are computed over the combined map with an empty set as the third argument,
            // and the result is tagged with the overlay batch id found above.
            val indexedDocs = DocumentsResult.of(largestBatchId, documentsView.computeViews(matchingDocuments, overlays, Collections.emptySet<Any?>()))
            val documents = indexedDocs.documents

            indexStore.updateIndexEntries(documents)

            // The scan starts from the existing offset and keeps only later offsets by
            // compareWith, so the read time and key never move backwards.
            val iterator = documents.iterator()
            var largestBatchOffset = existingOffset
            while (iterator.hasNext()) {
                val offset = ReadOffset.fromDocument((iterator.next() as Map.Entry<*, *>).value as DocEntry)
                if (offset.compareWith(largestBatchOffset) > 0) {
                    largestBatchOffset = offset
                }
            }

            // The batch id is the larger of the new and old values; for example, an existing 5
            // with overlays up to 3 stays 5, and with no overlays the -1 never wins.
            val updatedOffset = ReadOffset(
                largestBatchOffset.readTime,
                largestBatchOffset.documentKey,
                Math.max(indexedDocs.batchId, existingOffset.largestBatchId)
            )

            Support.log(1, "IndexBackfiller", "Updating offset: %s", updatedOffset)
            indexStore.updateCollectionGroup(collectionGroup, updatedOffset)

            // The budget shrinks by the documents actually indexed, which include documents that
            // came only from overlays.
            remaining -= documents.size()
            processedGroups.add(collectionGroup)
        }
        return budget - remaining
    }

    /**
     * Runs once the deferred provider is available. Kind 2 passes the provided value to
     * ProviderCheck and then clears the manager's b. Kind 3 stores the provided AuthTokenSource in
     * reference. The default installs it into the credentials source.
     */
    override fun handle(provider: DeferredProvider) {
        when (kind) {
            2 -> {
                val mgr = target as n3_2
                val ref = mgr.b as AtomicReference<Any?>
                ProviderCheck.check(provider.get())
                ref.set(null)
            }
            3 -> {
                val registrar = target as ReplyHandle
                val ref = registrar.reference as AtomicReference<AuthTokenSource>
                ref.set(provider.get() as AuthTokenSource)
            }
            else -> {
                val source = target as AuthCredentialsSource
                // All of these steps run under the source's monitor, so code synchronising on the
                // same source sees the assignment, the ready callback and the listener
                // registration as one step.
                synchronized(source) {
                    source.authProvider = provider.get() as AuthTokenSource
                    source.onProviderReady()
                    // authProvider must in fact be a FirebaseAuth here. The token listener must be
                    // non-null; it is added to auth.c, and the list's new size is passed to a on
                    // auth.s().
                    val auth = source.authProvider as FirebaseAuth
                    val listener = source.tokenListener
                    Checks.checkNotNull(listener)
                    val listeners = auth.c
                    listeners.add(listener)
                    val delivery = auth.s()
                    delivery.a(listeners.size)
                }
            }
        }
    }

    /**
     * Turns content committed by an input method into a receive-content call on the target view
     * and reports whether the view took all of it. On API 25 and later, flag bit 1 asks for a
     * read-permission grant first; if that request throws, the method returns false without
     * touching the view.
     */
    fun onCommitContent(info: ContentInfoWrapper, flags: Int, opts: Bundle?): Boolean {
        val view = target as View
        val sdk = Build.VERSION.SDK_INT
        var handled = false
        var extras = opts
        if (sdk >= 25 && (flags and 1) != 0) {
            try {
                (info.impl as ContentInfoImpl).requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return handled
            }
            val parcelable = (info.impl as ContentInfoImpl).getInputContentInfo() as Parcelable
            // The caller's bundle is copied rather than modified before the input content info is
            // added, and a null bundle is replaced by a fresh one.
            extras = if (extras == null) Bundle() else Bundle(extras)
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable)
        }
        // The clip holds a single item for the content URI, labelled with the content's
        // description.
        val data = ClipData(
            (info.impl as ContentInfoImpl).getDescription(),
            ClipData.Item((info.impl as ContentInfoImpl).getContentUri())
        )
        // API 31 and later use the platform builder and older levels the legacy one. Both receive
        // the same clip and the constant 2, so the view sees the same content either way.
        val builder: ContentBuilder = if (sdk >= 31) {
            PlatformContentBuilder(data, 2)
        } else {
            LegacyContentBuilder(data, 2)
        }
        builder.setLinkUri((info.impl as ContentInfoImpl).getLinkUri())
        builder.setExtras(extras)
        // A null remainder means the view consumed all of the content.
        if (ViewContent.performReceiveContent(view, builder.build()) == null) {
            handled = true
        }
        return handled
    }

    /**
     * A successful task's result goes to success. Anything else, including a cancelled task, goes
     * to error with whatever getException returns.
     */
    override fun onComplete(task: Task<Any?>) {
        val sink = target as ResultSink
        if (task.isSuccessful()) {
            sink.success(task.getResult())
        } else {
            sink.error(task.getException())
        }
    }

    /**
     * Converts a finished task's result. Kinds 4 to 7 build snapshots or references, kind 9
     * records read versions for a transaction, and the default decodes a commit response into
     * write results.
     */
    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            4 -> {
                val c = target as DocRef
                val record = task.getResult() as DocEntry?
                val isPartial = record != null && (record as DocRecord).hasLocalMutations()
                return DocSnapshot(c.firestore, c.key, record, true, isPartial)
            }
            5 -> {
                val c = target as FirebaseFirestore
                val result = task.getResult() as CoreQuery?
                return if (result != null) {
                    // A null core query maps to null rather than to a reference.
                    QueryRef(result, c)
                } else {
                    null
                }
            }
            6 -> {
                val c = target as QueryRef
                val firestore = c.firestore
                // A new QueryRef over the same query and firestore wraps the view snapshot, rather
                // than reusing c itself.
                return QueryResult(QueryRef(c.query, firestore), task.getResult() as ViewSnapshot, firestore)
            }
            7 -> {
                val c = target as TransactionRef
                if (task.isSuccessful()) {
                    val result = task.getResult() as List<DocRecord>
                    // A single-document lookup must return exactly one record; any other count
                    // goes to Assertions.fail. A found document yields a snapshot with data, and a
                    // missing one yields a snapshot with null data.
                    if (result.size != 1) {
                        Assertions.fail("Mismatch in docs returned from document lookup.")
                        throw NullPointerException()
                    }
                    val doc = result[0]
                    val found = doc.isFoundDocument()
                    val firestore = c.firestore
                    if (found) {
                        return DocSnapshot(firestore, doc.key, doc, false, false)
                    } else if (doc.isNoDocument()) {
                        return DocSnapshot(firestore, doc.key, null, false, false)
                    } else {
                        Assertions.fail("BatchGetDocumentsRequest returned unexpected document type: " + DocRecord::class.java.canonicalName)
                        throw NullPointerException()
                    }
                } else {
                    // A failed lookup rethrows the task's own exception, so the continuation fails
                    // with it unchanged.
                    throw task.getException()!!
                }
            }
            // The first read of a key in the transaction records its version, and every later read
            // must match it. For example, reading at version 3 and then 3 again continues, but 3
            // followed by 4 aborts. A missing document records Version.none, so a document that
            // was absent and later found counts as changed.
            9 -> {
                val transaction = target as CoreTransaction
                if (task.isSuccessful()) {
                    val result = task.getResult() as List<DocRecord>
                    for (doc in result) {
                        val version = if (doc.isFoundDocument()) {
                            doc.version
                        } else if (doc.isNoDocument()) {
                            Version.none
                        } else {
                            Assertions.fail("Unexpected document type in transaction: $doc")
                            throw NullPointerException()
                        }

                        val cache = transaction.readVersions
                        val key = doc.key
                        if (cache.containsKey(key)) {
                            if ((cache[key] as Version).equals(version)) continue
                            throw DbException("Document version changed between two reads.", ErrorCode.ABORTED)
                        } else {
                            cache[key] = version
                        }
                    }
                }
                // The input task itself is returned, so callers chaining on it see the original
                // result. A failed task skips the version checks entirely.
                return task
            }
            else -> {
                val datastore = target as DatastoreClient
                if (!task.isSuccessful()) {
                    val exception = task.getException()
                    // Only UNAUTHENTICATED invalidates both the primary and secondary tokens.
                    // Every failure, including that one, is then rethrown.
                    if (exception is DbException && exception.code == ErrorCode.UNAUTHENTICATED) {
                        val credentials = datastore.credentials
                        credentials.primaryTokens.invalidateToken()
                        credentials.secondaryTokens.invalidateToken()
                    }
                    throw exception!!
                }

                val response = task.getResult() as CommitResponse
                val commitTime = response.commitTime()
                // The commit time is decoded once and passed with every write result. For example,
                // a response with three results gives a list of three decoded results that share
                // that version.
                val version = WireSerializer.decodeVersion(commitTime)
                val size = response.writeResultsCount()
                val decodedList = ArrayList<Any?>(size)
                for (i in 0 until size) {
                    decodedList.add(WireSerializer.decodeWriteResult(response.writeResult(i), version))
                }
                return decodedList
            }
        }
    }
}
