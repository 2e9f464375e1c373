/*
 * Wraps one object chosen by an integer kind and exposes the matching behaviour through many
 * unrelated interfaces and methods. These cover content-info building, tab-selection callbacks,
 * template lookup, closing a drawer for accessibility, window insets, decoding image previews, a
 * route set, batched SQL statements and remapping app-set-ID task failures. Each method casts
 * `target` to the type it expects, so a method works only on an instance built with the matching
 * constructor. The companion helpers apply border elevation, separator style and statement-error
 * policy to div views and storage batches.
 */
package app.ui

import Q1.z_2

import android.content.ClipData
import android.content.ClipDescription
import android.content.Context
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Parcel
import android.view.ContentInfo
import android.view.GestureDetector
import android.view.View

import androidx.core.view.ContentInfoCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager.widget.ViewPager

import com.axsoft.kip.R
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.internal.TelemetryData
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.AppBarLayoutInsets
import com.yandex.div.core.DecodeBase64ImageTask
import com.yandex.div.core.DivActionHandler
import com.yandex.div.core.font.DivTypefaceProvider
import com.yandex.div.core.view2.Div2View
import com.yandex.div.core.view2.divs.BaseDivViewExtensionsKt
import com.yandex.div.core.view2.divs.DivActionBinder
import com.yandex.div.core.view2.divs.tabs.DivSimpleTab
import com.yandex.div.core.view2.divs.widgets.DivBorderSupports
import com.yandex.div.core.view2.divs.widgets.DivImageView
import com.yandex.div.core.view2.divs.widgets.DivSeparatorView
import com.yandex.div.core.view2.errors.ErrorCollector
import com.yandex.div.core.widget.LoadableImageView
import com.yandex.div.internal.widget.tabs.BaseDivTabbedCardUi
import com.yandex.div.internal.widget.tabs.BaseIndicatorTabLayout
import com.yandex.div.internal.widget.tabs.TabTitlesLayoutView
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.ParsingErrorLogger
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div.json.templates.InMemoryTemplateProvider
import com.yandex.div.json.templates.TemplateProvider
import com.yandex.div.storage.DivStorage
import com.yandex.div.storage.DivStorageErrorException
import com.yandex.div.storage.database.ClosableSqlCompiler
import com.yandex.div.storage.database.DatabaseOpenHelper
import com.yandex.div.storage.database.ExecutionResult
import com.yandex.div.storage.database.StorageStatement
import com.yandex.div.storage.util.SqlExtensionsKt
import com.yandex.div2.DivAction
import com.yandex.div2.DivBorder
import com.yandex.div2.DivSeparator

import java.io.FileInputStream
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.Ref

import okhttp3.Route
import okhttp3.internal.concurrent.TaskRunner
import okhttp3.internal.connection.RealConnectionPool

import org.json.JSONObject

/**
 * Only `onTabSelected`, `onTabReselected` and `toString` branch on `kind`; every other method
 * casts `target` unconditionally, so calling it on an instance of the wrong kind fails with
 * ClassCastException.
 */
class DynamicWrapper(
    @JvmField val kind: Int,     // selects which of the wrapped behaviours is active
    @JvmField var target: Any?   // the wrapped object for the selected behaviour
) : RemoteCall,
    BaseIndicatorTabLayout.OnTabSelectedListener,
    TemplateProvider,
    S1.b_2,
    AccessibilityViewCommand,
    OnApplyWindowInsetsListener
{
    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    // 0x8 → ContentInfo wrapper
    constructor(contentInfo: ContentInfo) : this(8, contentInfo)

    // 0x7 → ContentInfo.Builder for the given clip
    constructor(clipData: ClipData, flags: Int) : this(7, ContentInfo.Builder(clipData, flags))

    constructor(typefaceProvider: DivTypefaceProvider) : this(4, typefaceProvider)

    // The registry becomes the target of kind 12, and `get` reads templates from it.
    constructor(registry: InMemoryTemplateProvider, aux: j1.e) : this(12, registry)

    constructor(stream: FileInputStream) : this(6, H3.j_2(stream, Charsets.UTF_8))

    // Only the delegate is kept, as the target of kind 15; no other argument is stored.
    constructor(source: Y2.a_2, delegate: DynamicWrapper, provider: ParsingErrorLogger) : this(15, delegate) {
    }

    // 0x9 → gesture detector wrapper
    constructor(ctx: Context, listener: GestureDetector.SimpleOnGestureListener, handler: Handler)
        : this(9, GestureDetector(ctx, listener, handler))

    constructor(contentUri: Uri, description: ClipDescription, linkUri: Uri) : this(17, null) {
        // From API 25 the platform-backed wrapper is used; InputContentInfoCompat picks it itself.
        target = InputContentInfoCompat(contentUri, description, linkUri)
    }

    // Only some kinds create their own target; all others start empty
    constructor(kind: Int) : this(kind, null) {
        when (kind) {
            // Every callback routes to `getSectionAt`, `getLayoutRecord` or `onPerformAction`,
            // which return null or false, so this provider exposes no virtual nodes and handles no
            // action; the stored target is the framework provider object.
            0xB  -> target = object : AccessibilityNodeProviderCompat() {
                override fun createAccessibilityNodeInfo(id: Int) = getSectionAt(id)
                override fun findFocus(id: Int) = getLayoutRecord(id)
                override fun performAction(id: Int, action: Int, arguments: Bundle?) = onPerformAction(id, action, arguments)
            }.provider
            // OkHttp pool that keeps at most 5 idle connections, each for up to 5 minutes, with
            // cleanup scheduled on the shared task runner.
            0xD  -> target = RealConnectionPool(TaskRunner.INSTANCE, 5, 5, TimeUnit.MINUTES)
            // Kind 0x14 holds the set that `removeRoute` edits under this object's lock.
            0x14 -> target = LinkedHashSet<Any?>()
            0x17 -> target = ConcurrentLinkedQueue<Any?>()
            0x18 -> target = Rect()
        }
    }

    // Kind 19 holds a factory that `executeStatements` invokes once per call to open the database
    // it then closes.
    constructor(invoke: Function0<*>) : this(19, invoke)

    constructor(collector: DivStorage, provider: ParsingErrorLogger, callbacks: w0.h_2, options: A1.e) : this(25, provider) {
        ConcurrentHashMap<Any, Any>()
        LinkedHashMap<Any, Any>()
        LinkedHashMap<Any, Any>()
    }

    // 0x10 → thread pool wrapper
    constructor(threadFactory: ThreadFactory) : this(16, java.util.concurrent.ThreadPoolExecutor(
        0, Int.MAX_VALUE, 60L, java.util.concurrent.TimeUnit.SECONDS,
        java.util.concurrent.SynchronousQueue(), threadFactory
    ))


    // Needs a kind 7 instance: the platform builder is finished first, then its clip, source,
    // flags, link URI and extras are copied field by field into a new compat object, so any setter
    // called after `build` has no effect on the returned value.
    fun build(): ContentInfoCompat {
        val info = (target as ContentInfo.Builder).build()
        return ContentInfoCompat.Builder(info.clip, info.source).setFlags(info.flags).setLinkUri(info.linkUri).setExtras(info.extras).build()
    }

    // Kind 8 only; the getters below read the stored platform ContentInfo directly.
    fun getClip(): ClipData {
        return (target as ContentInfo).clip
    }

    override fun getOrThrow(id: String, json: JSONObject): JsonTemplate {
        return TemplateProvider.DefaultImpls.getOrThrow(this, id, json)
    }

    // Needs `target` to be a DrawerLayout; `view` is the drawer child whose open state and lock
    // mode are checked.
    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        val drawer = target as DrawerLayout
        // Returns false when the drawer is not open or is locked open; otherwise the drawer
        // is closed with animation.
        if (!drawer.isDrawerOpen(view) || drawer.getDrawerLockMode(view) == DrawerLayout.LOCK_MODE_LOCKED_OPEN) {
            return false
        }
        drawer.closeDrawer(view, true)
        return true
    }

    // Setters on kind 7 change the builder in place and return nothing, so they must run before
    // `build`.
    fun setExtras(extras: Bundle?) {
        (target as ContentInfo.Builder).setExtras(extras)
    }

    // Kind 3 ignores reselection. Other kinds run the reselected tab's title click action: nothing
    // happens if the title view has no host, no data list, no item at that position, or no
    // `titleClickAction`. The action also stops if its `isEnabled` expression evaluates to false.
    // For example, reselecting tab 2 whose action is enabled passes it to the action binder with
    // reason "click".
    override fun onTabReselected(tab: BaseIndicatorTabLayout.Tab) {
        when (kind) {
            3 -> {
            }

            else -> {
                val titles = target as TabTitlesLayoutView
                if (titles.mHost == null) {
                    return
                }
                val position: Int = tab.position
                val list = titles.mDataList
                if (list != null) {
                    // `position` indexes the data list directly, so it must be within that list's
                    // size.
                    val item = list[position] as DivSimpleTab?
                    val action: DivAction? = item?.item?.titleClickAction
                    if (action != null) {
                        val eventManager = (titles.mHost as BaseDivTabbedCardUi.BaseTabTitleBarHost).cardUi.mActiveTabClickListener
                        val context = eventManager.context
                        val divView = context.divView
                        // Only a Div2View supplies its own action handler; any other div view
                        // makes the binder receive null.
                        val actionHandler: DivActionHandler? = if (divView is Div2View) divView.getActionHandler() else null
                        val performer: DivActionBinder = eventManager.actionBinder
                        val resolver = context.expressionResolver
                        if (!action.isEnabled.evaluate(resolver)) {
                            return
                        }
                        performer.handleAction(
                            divView,
                            resolver,
                            action,
                            "click",
                            null,
                            actionHandler
                        )
                    }
                }
            }
        }
    }

    // Kind 3 moves a plain ViewPager to the tab's position; other kinds move the tabbed card's
    // pager, and do nothing while the title view has no host.
    override fun onTabSelected(tab: BaseIndicatorTabLayout.Tab) {
        when (kind) {
            3 -> {
                (target as ViewPager).setCurrentItem(tab.position)
            }

            else -> {
                val host = (target as TabTitlesLayoutView).mHost
                if (host != null) {
                    (host as BaseDivTabbedCardUi.BaseTabTitleBarHost).cardUi.mPager.setCurrentItem(tab.position)
                }
            }
        }
    }

    // Private no-op tab callback
    private fun onTabUnselected(tab: BaseIndicatorTabLayout.Tab) {
    }

    // Missing ids give null rather than an exception.
    override operator fun get(id: String): JsonTemplate? {
        val registry = target as InMemoryTemplateProvider
        return registry.templatesMap.getOrDefault(id, null)
    }

    fun getFlags(): Int {
        return (target as ContentInfo).flags
    }

    fun getWrapped(): ContentInfo {
        return target as ContentInfo
    }

    fun setLinkUri(linkUri: Uri?) {
        (target as ContentInfo.Builder).setLinkUri(linkUri)
    }

    fun getSource(): Int {
        return (target as ContentInfo).source
    }

    // Builds the request parcel as the interface token, then the int 1 followed by the telemetry
    // data, or the int 0 alone when the target is null. It sends the parcel as transaction code 1
    // and recycles it in `finally`, even if `transact` throws. The task is completed with null
    // only after a send that did not throw.
    override fun accept(remoteClient: Any?, taskSource: Any?) {
        val client = remoteClient as C0.d_2
        @Suppress("UNCHECKED_CAST")
        val completionSource = taskSource as TaskCompletionSource<Any?>
        val service = client.getService() as C0.a_2
        val data: Parcel = Parcel.obtain()
        data.writeInterfaceToken(service.descriptor)
        val telemetryData = target as TelemetryData?
        if (telemetryData == null) {
            data.writeInt(0)
        } else {
            data.writeInt(1)
            telemetryData.writeToParcel(data, 0)
        }
        try {
            // A one-way call uses no reply parcel and returns without waiting for the remote side.
            service.remote.transact(1, data, null, IBinder.FLAG_ONEWAY)
        } finally {
            data.recycle()
        }
        completionSource.task.setResult(null)
    }

    fun setFlags(flags: Int) {
        (target as ContentInfo.Builder).setFlags(flags)
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val appBarLayout = target as AppBarLayout
        // Insets are kept only when the bar fits system windows; otherwise the stored insets are
        // cleared. AppBarLayout's own onWindowInsetChanged keeps them and redraws the bar.
        AppBarLayoutInsets.onWindowInsetChanged(appBarLayout, insets)
        // The same insets are returned, so nothing is consumed here.
        return insets
    }

    // Without a preview string, `onPreview` receives a plain ColorDrawable of `color` as a
    // placeholder. With a preview, the string is decoded as base64 image data. A synchronous call
    // decodes on the calling thread. Otherwise the decode is submitted to the kind 16 pool, which
    // has no core threads, no thread limit and a 60-second idle timeout, and hands each task
    // straight to a thread. The resulting Future is tagged on the view so the next call can cancel
    // it.
    fun loadImage(
        imageView: DivImageView,
        owner: ErrorCollector,
        preview: String?,
        color: Int,
        synchronous: Boolean,
        onPreview: Function1<Any?, Any?>,
        onLoaded: Function1<Any?, Any?>
    ) {
        var task: Any? = null
        if (preview != null) {
            val callback = z_2(owner, onPreview, this, color, onLoaded)
            val loadableView = imageView as LoadableImageView
            val loadingTask: Future<*>? = loadableView.getLoadingTask()
            // Any earlier loading task on the view is cancelled, with interruption, before the new
            // decode is created.
            loadingTask?.cancel(true)
            val onResult = C1.h_2(callback, 5, loadableView)
            val decodeTask = DecodeBase64ImageTask(preview, synchronous, onResult)
            // A synchronous load runs on the calling thread, and no task is stored as a tag.
            if (synchronous) {
                decodeTask.run()
            } else {
                task = (target as ExecutorService).submit(decodeTask)
            }
            if (task != null) {
                loadableView.setTag(R.id.bitmap_load_references_tag, task)
            }
            // Marks the preview path as taken, so the placeholder below is skipped in both the
            // synchronous and asynchronous cases.
            task = Unit
        }
        if (task == null) {
            onPreview.invoke(ColorDrawable(color))
        }
    }

    // Locks on this wrapper; removing a route that is not in the set changes nothing.
    @Synchronized
    fun removeRoute(route: Route) {
        @Suppress("UNCHECKED_CAST")
        (target as LinkedHashSet<Any?>).remove(route)
    }

    // Always null, like `getLayoutRecord` and `onPerformAction`, so the kind 0xB provider answers
    // no node or action request.
    fun getSectionAt(id: Int): AccessibilityNodeInfoCompat? {
        return null
    }

    // Runs all statements in one transaction; the statement index is 1-based for error messages
    fun executeStatements(actionOnError: Int, vararg statements: StorageStatement): ExecutionResult {
        // The index is 1-based and advances after every statement, failed ones included, so a
        // failure in the second of three statements is reported as "(2 out 3)".
        val index = Ref.IntRef()
        index.element = 1
        val current = Ref.ObjectRef<StorageStatement>()
        val errors = ArrayList<DivStorageErrorException>()
        var database: DatabaseOpenHelper.Database? = null
        var compiler: ClosableSqlCompiler? = null
        try {
            // A new database is opened through the kind 19 factory on each call and closed in
            // `finally`.
            database = (target as Function0<*>).invoke() as DatabaseOpenHelper.Database
            compiler = ClosableSqlCompiler(database)
            val db: SQLiteDatabase = database.sqLiteDatabase
            // `setTransactionSuccessful` is reached only if no exception escapes the loop.
            // `endTransactionSilently` in `finally` then commits; otherwise the SQLite transaction
            // rolls back, for example when `handleStatementError` throws in mode 0.
            db.beginTransaction()
            for (statement in statements) {
                current.element = statement
                try {
                    statement.execute(compiler)
                } catch (e: SQLException) {
                    // The error policy decides whether this statement's failure aborts the batch,
                    // is recorded, or is dropped.
                    handleStatementError(current, index, statements, actionOnError, this, errors, e)
                } catch (e: IllegalStateException) {
                    handleStatementError(current, index, statements, actionOnError, this, errors, e)
                }
                index.element++
            }
            db.setTransactionSuccessful()
        } catch (e: SQLException) {
            // Failures outside the per-statement handler, including the SQLException rethrown in
            // mode 0, are recorded once with a generic message.
            errors.add(DivStorageErrorException("Error during statements execution.", e, null))
        } catch (e: IllegalStateException) {
            errors.add(DivStorageErrorException("Error during statements execution.", e, null))
        } finally {
            if (database != null) {
                // Cleanup order matters: the transaction ends before the compiler closes, and the
                // database closes last.
                SqlExtensionsKt.endTransactionSilently(database)
            }
            compiler?.close()
            if (database != null) {
                SqlExtensionsKt.closeSilently(database)
            }
        }
        // An empty list means no error was recorded, not necessarily that every statement
        // succeeded, since some policy modes drop errors.
        return ExecutionResult(errors)
    }

    // Only kind 8 prints the wrapped ContentInfo; all other kinds use the default Object text.
    override fun toString(): String {
        when (kind) {
            8 -> return "ContentInfoCompat{" + (target as ContentInfo) + "}"
            else -> return super.toString()
        }
    }

    fun getLayoutRecord(id: Int): AccessibilityNodeInfoCompat? {
        return null
    }

    fun onPerformAction(id: Int, action: Int, arguments: Bundle?): Boolean {
        return false
    }

    // Successful and cancelled tasks pass through unchanged, as do failures that are not
    // ApiException. Status codes 43001, 43002, 43003 and 17 retry on the fallback client's
    // executor, and the caller gets the retry's completion task. Code 43000 gives a new failed
    // task with an internal-error message; code 15 gives one with a timeout message. Any other
    // code returns the original failed task. For example, status 43002 triggers the fallback.
    fun mapAppSetIdTask(task: Task<*>): Task<*> {
        val client = target as L0.i_2
        var result: Task<*> = task
        // The cast assumes every incoming task is an R0.m_2, whose `canceled` flag is read here.
        if (!task.isSuccessful() && !(task as R0.m_2<*>).canceled) {
            val exception = task.exception
            if (exception is ApiException) {
                val statusCode = exception.mStatus.statusCode
                if (statusCode != 43001 && statusCode != 43002 && statusCode != 43003 && statusCode != 17) {
                    if (statusCode == 43000) {
                        val error = Exception("Failed to get app set ID due to an internal error. Please try again later.")
                        val failed = R0.m_2<Any?>()
                        failed.setException(error)
                        result = failed
                    } else if (statusCode == 15) {
                        val error = Exception("The operation to get app set ID timed out. Please try again later.")
                        val failed = R0.m_2<Any?>()
                        failed.setException(error)
                        return failed
                    }
                } else {
                    val fallbackClient = client.fallback as L0.f_2
                    val completionSource = TaskCompletionSource<Any?>()
                    val retry = F.a_2(fallbackClient, 2, completionSource)
                    (fallbackClient.executor as ExecutorService).execute(retry)
                    result = completionSource.task
                }
            }
        }
        return result
    }

    companion object {
        @JvmStatic
        fun applyShadowElevation(resolver: ExpressionResolver, border: DivBorder?, view: View) {
            // Views that handle borders themselves receive the full border and resolver instead of
            // a bare elevation.
            if (view is DivBorderSupports) {
                view.setBorder(border, view, resolver)
            } else {
                // Elevation comes from the dimension only when a border is given, is not
                // constantly empty, has a shadow enabled, and has no shadow of its own; every
                // other case uses 0.
                view.setElevation(if (border != null && !BaseDivViewExtensionsKt.isConstantlyEmpty(border) && (border.hasShadow.evaluate(resolver) && border.shadow == null)) view.getResources()
                    .getDimension(R.dimen.div_shadow_elevation) else 0.0f)
            }
        }

        @JvmStatic
        fun applyDividerStyle(view: DivSeparatorView, style: DivSeparator.DelimiterStyle?, resolver: ExpressionResolver) {
            // A null style gives a fixed default color and horizontal orientation. Otherwise the
            // color and orientation expressions are evaluated, and any orientation other than
            // HORIZONTAL calls `setHorizontal(false)`.
            if (style == null) {
                view.setDividerColor(0x14000000)
                view.setHorizontal(true)
                return
            } else {
                view.setDividerColor(style.color.evaluate(resolver))
                val orientation = style.orientation.evaluate(resolver)
                view.setHorizontal(orientation == DivSeparator.DelimiterStyle.Orientation.HORIZONTAL)
            }
        }

        /**
         * Builds a message such as "Exception at statement 'X' (2 out 3)" and maps `actionOnError`
         * to a mode through p.h_2.a. Mode 0 throws, which stops the remaining statements. Mode 1
         * records the error and lets the loop continue. Any other mode drops the error and
         * continues.
         */
        @JvmStatic
        fun handleStatementError(
            statement: Ref.ObjectRef<StorageStatement>,
            index: Ref.IntRef,
            statements: Array<out StorageStatement>,
            actionOnError: Int,
            executor: DynamicWrapper,
            errors: ArrayList<DivStorageErrorException>,
            error: RuntimeException
        ) {
            val message = StringBuilder("Exception at statement '").append(statement.element)
                .append("' (")
                .append(index.element)
                .append(" out ")
                .append(statements.size)
                .append(')')
                .toString()
            val mode = p.h_2.a(actionOnError)
            if (mode == 0) {
                // The thrown SQLException escapes the inner catch blocks and reaches the outer
                // handler in `executeStatements`, which records it and skips marking the
                // transaction successful.
                throw SQLException(message, error)
            }
            if (mode == 1) {
                errors.add(DivStorageErrorException(message, error, null))
            }
        }
    }
}
