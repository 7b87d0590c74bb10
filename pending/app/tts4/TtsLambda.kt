/*
 * Runs one of many small actions chosen by kind. Each action casts arg to the type that kind
 * expects, then either builds a helper for it or performs a UI step. Helpers include adapters,
 * binders, editors, listeners and a view binding. invoke is the only entry point. Kinds it does
 * not finish inline go to runAction, createLoader, createEditor or loadList, which switch on the
 * same kind again. A kind and its arg must therefore always match, or the cast throws
 * ClassCastException. Action-only kinds return Unit, and no state is kept beyond the two
 * constructor values.
 */
package app.tts4

import aimodel.AiModelFragment
import aimodel.ModelBinder
import android.content.Context
import android.content.Intent
import android.os.Build
import android.speech.tts.TextToSpeech
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import browser.OfficialChromeClient
import browser.OfficialDownloadListener
import browser.OfficialJsBridge
import browser.OfficialLongClickListener
import ui.character.CharacterAdapter
import characterlist.CharacterListFragment
import com.jeremyliao.liveeventbus.LiveEventBus
import config.AppConfig
import app.browser.ImageLongClickListener
import databinding.ActivitySpeakerManageBinding
import ui.binding.ChatItemBinding
import databinding.DialogProgressBinding
import editor.InfoEditor
import app.tts2.EngineListFragment
import enginelist.EngineListViewModel
import app.tts2.TtsAdapter
import java.security.cert.X509Certificate
import kotlin.jvm.internal.Lambda
import live2dedit.Live2dEditDialog
import app.llm.ui.LlmListAdapter
import app.llm.ui.LlmListFragment
import llmstore.LLMBinder
import llmstore.LLMStoreFragment
import ltd.finelink.chat.ui.browser.OfficialViewActivity
import ltd.finelink.chat.ui.chat.ChatSettingActivity
import ltd.finelink.chat.ui.main.store.character.CharacterEditDialog
import ltd.finelink.chat.ui.member.MemberActivity
import ltd.finelink.chat.ui.speaker.SpeakerManageActivity
import ltd.finelink.chat.ui.store.character.CharacterInfoActivity
import ltd.finelink.chat.ui.store.live2d.Live2dInfoActivity
import ltd.finelink.chat.ui.store.llm.LLMInfoActivity
import ltd.finelink.chat.ui.store.model.ModelInfoActivity
import ltd.finelink.chat.ui.widget.image.CoverImageView
import ltd.finelink.chat.ui.widget.text.ScrollMultiAutoCompleteTextView
import ltd.finelink.chat.ui.widget.text.ScrollTextView
import memberlist.MemberAdapter
import modellist.ModelListAdapter
import modellist.ModelListFragment
import network.CustomWebViewClient
import report.EnumRadioGroupAdapter
import app.chat.ui2.ReportFragment
import report.ReportPreviewFragment
import widget.AutoScrollRunnable
import widget.ScrollTextRunnable
import speakerlist.SpeakerListAdapter
import speakerlist.SpeakerListFragment
import theme.accentColor
import theme.applyTint
import toast.ToastUtils
import ttschat.TtsChatFragment
import utils.AppUtils

/**
 * Extends Lambda with arity 0 and implements the Kotlin function type, so an instance fits
 * wherever a no-argument function returning a value is expected. Kinds 0 to 28 are matched
 * explicitly; any other value, negatives included, ends in loadList's certificate branch.
 */
class TtsLambda(
    val arg: Any?,
    val kind: Int,
) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? {
        // Kinds 3, 4, 9, 10 and 17 share runAction; 5 and 18 share createLoader; 20 to 23 share
        // createEditor; 25 and every unlisted kind share loadList.
        return when (kind) {
            0 -> {
                val dialog = arg as TtsPickerDialog
                // requireContext throws IllegalStateException if the dialog is not attached.
                // TtsPickerDialog builds the same adapter through its own lazy field.
                LocalTtsAdapter(dialog, dialog.requireContext())
            }
            1 -> {
                val fragment = arg as ModelDownloadFragment
                SpeakerAdapter(fragment, fragment.requireContext())
            }
            2 -> {
                val fragment = arg as ThemeListFragment
                ThemeListConfig(fragment, fragment.requireContext())
            }
            3 -> {
                runAction()
                Unit
            }
            4 -> {
                runAction()
                Unit
            }
            5 -> createLoader()
            6 -> EnumRadioGroupAdapter(arg as ReportFragment)
            // Returns only the root view of an existing binding, without inflating anything.
            7 -> (arg as ChatItemBinding).root
            8 -> {
                val fragment = arg as ModelListFragment
                ModelListAdapter(fragment, fragment.requireContext())
            }
            9 -> {
                runAction()
                Unit
            }
            10 -> {
                runAction()
                Unit
            }
            11 -> {
                val fragment = arg as CharacterListFragment
                val context = fragment.requireContext()
                // viewLifecycleOwner throws IllegalStateException when the fragment has no view,
                // so kinds 11 to 15 must run between view creation and destruction. The built
                // object receives the view's lifecycle, not the fragment's.
                val lifecycle = fragment.viewLifecycleOwner.lifecycle
                CharacterAdapter(context, fragment, lifecycle)
            }
            12 -> {
                val fragment = arg as LlmListFragment
                val context = fragment.requireContext()
                val lifecycle = fragment.viewLifecycleOwner.lifecycle
                LlmListAdapter(context, fragment, lifecycle)
            }
            13 -> {
                val fragment = arg as LLMStoreFragment
                val context = fragment.requireContext()
                val lifecycle = fragment.viewLifecycleOwner.lifecycle
                LLMBinder(context, fragment, lifecycle)
            }
            14 -> {
                val fragment = arg as AiModelFragment
                val context = fragment.requireContext()
                val lifecycle = fragment.viewLifecycleOwner.lifecycle
                ModelBinder(context, fragment, lifecycle)
            }
            15 -> {
                val fragment = arg as SpeakerListFragment
                val context = fragment.requireContext()
                val lifecycle = fragment.viewLifecycleOwner.lifecycle
                SpeakerListAdapter(context, fragment, lifecycle)
            }
            16 -> {
                val activity = arg as MemberActivity
                MemberAdapter(activity, activity)
            }
            17 -> {
                runAction()
                Unit
            }
            18 -> createLoader()
            19 -> {
                // Inflates the speaker manage layout and looks up every required child view
                val view = (arg as SpeakerManageActivity).layoutInflater.inflate(2131492907, null, false)
                // missingId moves to each ID just before its lookup, so a null result makes the
                // exception name the view that was absent. For example, a null icon lookup leaves
                // missingId at 2131296395, and the message reports that resource.
                var missingId = 2131296394
                val firstText = w.p_2.o(2131296394, view) as TextView?
                if (firstText != null) {
                    missingId = 2131296395
                    val iconView = w.p_2.o(2131296395, view) as ImageView?
                    if (iconView != null) {
                        missingId = 2131296406
                        val secondText = w.p_2.o(2131296406, view) as TextView?
                        if (secondText != null) {
                            missingId = 2131296409
                            val thirdText = w.p_2.o(2131296409, view) as TextView?
                            if (thirdText != null) {
                                missingId = 2131296542
                                val contentLayout = w.p_2.o(2131296542, view) as LinearLayout?
                                if (contentLayout != null) {
                                    missingId = 2131297093
                                    val recyclerView = w.p_2.o(2131297093, view) as RecyclerView?
                                    if (recyclerView != null) {
                                        missingId = 2131297380
                                        val lastText = w.p_2.o(2131297380, view) as TextView?
                                        if (lastText != null) {
                                            // The root is cast only after all seven children are
                                            // found. A root that is not a LinearLayout throws
                                            // ClassCastException instead of the
                                            // NullPointerException below.
                                            val root = view as LinearLayout
                                            return ActivitySpeakerManageBinding(
                                                root, firstText, iconView, secondText, thirdText,
                                                contentLayout, recyclerView, lastText
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only through a null lookup; getResourceName turns the numeric ID into a
                // readable name for the message.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            20 -> createEditor()
            21 -> createEditor()
            22 -> createEditor()
            23 -> createEditor()
            24 -> {
                val fragment = arg as EngineListFragment
                TtsAdapter(fragment, fragment.requireContext())
            }
            25 -> loadList()
            26 -> ImageLongClickListener(arg as CoverImageView)
            27 -> AutoScrollRunnable(arg as ScrollMultiAutoCompleteTextView)
            28 -> ScrollTextRunnable(arg as ScrollTextView)
            else -> loadList()
        }
    }

    /**
     * Handles the kinds that return nothing. Kind 3 prepares and loads the web page, and 4 opens
     * the member screen. Kinds 9 and 10 close edit dialogs after posting a store update. Every
     * other kind, which from invoke is 17, resets a progress dialog binding.
     */
    fun runAction() {
        when (kind) {
            3 -> {
                val activity = arg as OfficialViewActivity
                // url and headers are read once and reused for the cookies, the user agent and the
                // final load.
                val url = activity.viewModel.url
                val headers = activity.viewModel.headers
                activity.binding.titleBar.setFontColor(accentColor(activity))
                activity.binding.webView.webChromeClient = OfficialChromeClient(activity)
                activity.binding.webView.webViewClient = CustomWebViewClient(activity, 1)
                val settings = activity.binding.webView.settings
                val nightTheme = AppConfig.isNightTheme
                // Stays false below API 29 and whenever the call throws, since runCatching absorbs
                // any exception and records only success. With night theme, a false value enables
                // the force dark fallback.
                var darkeningApplied = false
                if (Build.VERSION.SDK_INT >= 29) {
                    darkeningApplied = runCatching {
                        // Under day theme this explicitly disallows algorithmic darkening rather
                        // than leaving the default.
                        WebSettingsCompat.setAlgorithmicDarkeningAllowed(settings, nightTheme)
                    }.isSuccess
                }
                // Fall back to force dark when algorithmic darkening could not be applied
                if (!darkeningApplied && AppConfig.isNightTheme) {
                    // Each force dark setting has its own feature check, so one can apply without
                    // the other.
                    if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
                        WebSettingsCompat.setForceDarkStrategy(
                            settings,
                            WebSettingsCompat.DARK_STRATEGY_PREFER_WEB_THEME_OVER_USER_AGENT_DARKENING
                        )
                    }
                    if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                        WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_ON)
                    }
                }
                // Mixed content compatibility lets a secure page load some insecure subresources.
                // Wide viewport with overview mode scales wide pages to fit the screen. Zoom works
                // by gesture while the on-screen buttons stay hidden.
                settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                settings.domStorageEnabled = true
                settings.allowContentAccess = true
                settings.useWideViewPort = true
                settings.loadWithOverviewMode = true
                settings.javaScriptEnabled = true
                settings.builtInZoomControls = true
                settings.displayZoomControls = false
                // A User-Agent entry is applied through settings rather than as a request header.
                // It therefore also holds when the page is rendered from html below, where headers
                // are not sent.
                val userAgent = headers["User-Agent"] as String?
                if (userAgent != null) {
                    settings.userAgentString = userAgent
                }
                val cookieManager = CookieManager.getInstance()
                // AppUtils.removeCookie runs only without a token and before any cookie is
                // written. The expiredTime cookie below is set independently of the token.
                if (activity.viewModel.token == null) {
                    AppUtils.removeCookie(cookieManager, url)
                }
                val token = activity.viewModel.token
                if (token != null) {
                    cookieManager.setCookie(url, "Finelink-token=$token")
                }
                val expiredTime = activity.viewModel.expiredTime
                if (expiredTime != null) {
                    cookieManager.setCookie(url, "Finelink-expiredTime=" + expiredTime.toLong())
                }
                // Both interfaces are registered before loading, because the WebView exposes
                // injected objects only to pages loaded after registration. Pages reach the
                // activity as app and the bridge as java.
                activity.binding.webView.addJavascriptInterface(activity, "app")
                activity.binding.webView.addJavascriptInterface(OfficialJsBridge(activity), "java")
                activity.binding.webView.setOnLongClickListener(OfficialLongClickListener(activity))
                activity.binding.webView.setDownloadListener(OfficialDownloadListener(activity))
                val html = activity.viewModel.html
                // Non-empty html is rendered with url as both base and history URL, so relative
                // links resolve against it; otherwise url is fetched with headers.
                if (!html.isNullOrEmpty()) {
                    activity.binding.webView.loadDataWithBaseURL(url, html, "text/html", "utf-8", url)
                } else {
                    activity.binding.webView.loadUrl(url, headers)
                }
            }
            4 -> {
                val context: Context = arg as ChatSettingActivity
                val intent = Intent(context, MemberActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
            9 -> {
                // Kinds 9 and 10 follow the same order: toast, post a store update event, then
                // dismiss. Kind 9 posts the live2d id, while kind 10 posts an empty string on
                // upStoreCharacter.
                val dialog = arg as Live2dEditDialog
                ToastUtils.toastOnUi(2131886923, dialog)
                LiveEventBus.get<Long>("upStoreLive2d").post(dialog.viewModel.live2dId)
                dialog.dismiss()
            }
            10 -> {
                val dialog = arg as CharacterEditDialog
                ToastUtils.toastOnUi(2131886923, dialog)
                LiveEventBus.get<String>("upStoreCharacter").post("")
                dialog.dismiss()
            }
            else -> {
                // Reached for kind 17 from invoke; arg must be a DialogProgressBinding or the cast
                // throws ClassCastException.
                val binding = arg as DialogProgressBinding
                applyTint(binding.tvCancel)
                applyTint(binding.tvOk)
                binding.rotateLoading.hide()
            }
        }
    }

    /**
     * Both branches make the same call chain on a context. Kind 5 first sets loaderCreated on the
     * report preview and passes its nullable context. Every other kind, which from invoke is 18,
     * uses requireContext of a TtsChatFragment.
     */
    fun createLoader(): I1.r_2 {
        return when (kind) {
            5 -> {
                val fragment = arg as ReportPreviewFragment
                fragment.loaderCreated = true
                I1.q_2(fragment.context).a()
            }
            else -> I1.q_2((arg as TtsChatFragment).requireContext()).a()
        }
    }

    /**
     * Kinds 20 to 22 pick the info activity by kind; any other kind, which from invoke is 23,
     * treats arg as ModelInfoActivity.
     */
    fun createEditor(): InfoEditor {
        return when (kind) {
            20 -> InfoEditor(arg as CharacterInfoActivity)
            21 -> InfoEditor(arg as Live2dInfoActivity)
            22 -> InfoEditor(arg as LLMInfoActivity)
            else -> InfoEditor(arg as ModelInfoActivity)
        }
    }

    /**
     * Kind 25 returns the installed engines of a short-lived TextToSpeech, created with no init
     * listener and shut down as soon as the list is read. Any other kind casts arg and throws
     * NullPointerException when e is null. It then casts each element of a() to X509Certificate,
     * throwing ClassCastException for any other type.
     */
    fun loadList(): List<*> {
        return when (kind) {
            25 -> {
                val speech = TextToSpeech((arg as EngineListViewModel).context, null)
                val engines = speech.engines
                speech.shutdown()
                engines
            }
            else -> {
                val handshake = (arg as Ba.m_2).e!!
                handshake.a().map { it as X509Certificate }
            }
        }
    }
}
