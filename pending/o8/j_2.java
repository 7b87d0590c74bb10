/*
 * Runs one of many small single-argument callbacks, chosen by the kind number fixed at
 * construction and applied to the captured receiver. invoke(Object) is the entry point. Most kinds
 * do their work inline, kinds 7 and 9–12 pass the argument on to invoke(Throwable), and kinds
 * 13–16 and 20 pass it on to accept(String). Each overload picks its branch from the same kind
 * value. Two kinds hand off to private helpers: one resolves a class by id and the other computes
 * an erased upper bound for a type parameter. The remaining kinds bind screens to data by filling
 * edit dialogs, turning file-chooser accept types into extensions, handling back navigation,
 * posting event-bus messages and saving covers to the database.
 */
package o8;

import D7.W_2;
import D7.c0_2;

import W7.X_2;
import W7.e0_2;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.jeremyliao.liveeventbus.LiveEventBus;

import config.LoginConfig;

import dao.LocalTtsDaoImpl;

import databinding.DialogEditTextBinding;

import db.DatabaseHolder;

import file.FileParams;

import importer.ImportDialog;

import items.ItemsAdapter;
import items.ItemsFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.login.LoginDialog;

import ltd.finelink.chat.data.entities.LLM;
import ltd.finelink.chat.data.entities.Live2dModel;
import ltd.finelink.chat.data.entities.LocalTTS;
import ltd.finelink.chat.data.entities.TTSSpeaker;
import ltd.finelink.chat.data.entities.UserInfo;
import ltd.finelink.chat.lib.theme.view.ThemeSwitch;
import ltd.finelink.chat.ui.browser.OfficialViewActivity;
import ltd.finelink.chat.ui.config.ConfigActivity;
import ltd.finelink.chat.ui.main.store.character.CharacterEditDialog;
import ltd.finelink.chat.ui.speaker.SpeakerTestActivity;
import ltd.finelink.chat.ui.widget.image.CoverImageView;
import ltd.finelink.chat.ui.widget.text.AutoCompleteTextView;

import model.SpinnerItem;

import app.live2d2.DigitalMotion;
import motion.DigitalMotionDialog;
import motion.Live2dMotion;
import motion.Live2dMotionDialog;
import motion.MmdMotion;
import motion.MmdMotionDialog;

import rule.ReplacementRule;

import types.substitution.S_2;
import types.substitution.b0_2;
import types.substitution.d0_2;
import types.substitution.l0_2;
import types.substitution.o0_2;

import speaker.SpeakerList;

import speech.TtsEditDialog;

import utils.GsonUtils;
import utils.ThreadUtils;
import utils.ToastUtils;

import view.ViewExtensions;

/**
 * Single-argument lambdas merged into one class; {@code kind} selects which body runs
 * and {@code receiver} is the captured object.
 */
public final class j_2 extends p7.l_2 implements o7.k_2 {
    /**
     * Selects the branch in every dispatch method. Values 0 to 28 have their own cases in
     * invoke(Object). Any other value falls to its default, which treats the argument as a
     * Live2dMotion and the receiver as a Live2dMotionDialog.
     */
    public final int kind;
    /**
     * The meaning of this object depends on kind: it may be a dialog, an activity, an entity, a
     * helper object or plain text. Each branch casts it to the type it expects, so a receiver
     * paired with the wrong kind fails with ClassCastException when that branch runs.
     */
    public final Object receiver;

    /**
     * Argument o is cast separately in each branch. The result is either the branch's own value or
     * unit, and kind 0 may return null when no class is found.
     */
    @Override
    public final Object invoke(Object o) {
        // Shared result returned by every branch that has no value of its own.
        c7.p_2 unit = c7.p_2.a;
        int selected = kind;
        Object target = receiver;
        switch (selected) {
            case 0:
                // Kind 0 resolves a class through createClass, using the receiver as the lookup
                // helper; the result can be null.
                return createClass(o);
            case 1:
                {
                    // Kind 1 ignores o and reads the Z field of an r_2 receiver. It substitutes
                    // W_2.a when Z is null, so this branch never returns null.
                    Object containerSource = ((r_2) target).Z;
                    return containerSource == null ? W_2.a : containerSource;
                }
            case 2:
                {
                    // Kind 2 passes the t8.h_2 argument to the receiver's h and returns f() of
                    // what h produces. An argument of any other type makes the cast throw.
                    t8.h_2 refiner = (t8.h_2) o;
                    return ((s8.z_2) target).h(refiner).f();
                }
            case 3:
                // Kind 3 delegates to computeErasedUpperBound, which casts the receiver itself.
                return computeErasedUpperBound(o);
            case 4:
                // Kind 4 ignores o and returns the value the receiver's b held before the
                // increment. The first call sees the starting value and each later call sees one
                // more.
                return ((S_2) target).b.getAndIncrement();
            case 5:
                {
                    // Kind 5 accepts any Number and narrows it with intValue before passing it to
                    // the receiver's b. A Long beyond the int range wraps during this narrowing.
                    int intValue = ((Number) o).intValue();
                    return ((C8.g_2) target).b(intValue);
                }
            case 6:
                {
                    // Kind 6 hands the receiver text and the u7.d_2 argument to C8.p_2.A1 and
                    // returns its result unchanged.
                    u7.d_2 range = (u7.d_2) o;
                    return C8.p_2.A1((CharSequence) target, range);
                }
            // Kinds 7 and 9–12 send the argument to invoke(Throwable), which picks its own branch
            // from kind. o must be a Throwable or null, or the cast throws.
            case 7:
                invoke((Throwable) o);
                return unit;
            case 8:
                {
                    // Kind 8 builds the replacement text for one regex match on behalf of a
                    // ReplacementRule receiver.
                    C8.e_2 match = (C8.e_2) o;
                    String replacement = ((ReplacementRule) target).replacement;
                    // The entry at index 1 of the match's c collection is read. When it is null,
                    // the rule's replacement text is returned untouched.
                    C8.d_2 group = ((C8.h_2) match).c.b(1);
                    // Only the literal two-character token backslash-one is looked for. When W0
                    // accepts it, the rule text, the token and the group's a value go to s1 and
                    // its result is returned. Any other token, such as backslash-two, gets no
                    // handling here.
                    return group != null && C8.p_2.W0(replacement, "\\1", false)
                            ? C8.p_2.s1(replacement, "\\1", group.a) : replacement;
                }
            case 9:
                invoke((Throwable) o);
                return unit;
            case 10:
                invoke((Throwable) o);
                return unit;
            case 11:
                invoke((Throwable) o);
                return unit;
            case 12:
                invoke((Throwable) o);
                return unit;
            case 13:
                // Kinds 13–16 and 20 send the string to accept. There it is either saved as a
                // cover or, for kind 20, ignored while the screen is recreated.
                accept((String) o);
                return unit;
            case 14:
                accept((String) o);
                return unit;
            case 15:
                accept((String) o);
                return unit;
            case 16:
                accept((String) o);
                return unit;
            case 17:
                {
                    // Kind 17 pushes the list o into the adapter held behind the fragment's
                    // adapter property, passing it on as received.
                    List list = (List) o;
                    ItemsFragment fragment = (ItemsFragment) target;
                    ((ItemsAdapter) fragment.adapter.getValue()).setItems(list);
                    return unit;
                }
            case 18:
                {
                    // Kind 18 configures a file picker from the receiver, a WebView
                    // FileChooserParams that may be null. It turns the accept types into bare
                    // extensions where it can.
                    FileParams param = (FileParams) o;
                    // mode is set before the null check, so it is applied even when there are no
                    // chooser params.
                    param.mode = 1;
                    ArrayList list = new ArrayList<>();
                    WebChromeClient.FileChooserParams params = (WebChromeClient.FileChooserParams) target;
                    if (params != null) {
                        // The loop bound comes from one read of getAcceptTypes, and every later
                        // access calls getAcceptTypes again instead of reusing an array.
                        int length = params.getAcceptTypes().length;
                        for (int i = 0; i < length; i++) {
                            String acceptType = params.getAcceptTypes()[i];
                            // An entry that passes the "." check loses its first character, so
                            // ".pdf" becomes "pdf".
                            if (C8.p_2.y1(acceptType, ".", false)) {
                                String extension = params.getAcceptTypes()[i];
                                String withoutDot = extension.substring(1);
                                list.add(withoutDot);
                            } else if (n3.c_2.b(params.getAcceptTypes()[i], "image/*")) {
                                list.addAll(n3.c_2.H(new String[]{"jpg", "gif", "png", "jpeg", "bmp"}));
                            } else if (n3.c_2.b(params.getAcceptTypes()[i], "audio/*")) {
                                list.addAll(n3.c_2.H(new String[]{"wav", "mp3"}));
                            } else {
                                // Any other entry is kept verbatim, such as a full MIME type like
                                // text/plain or an empty string. As a result, allowExtensions can
                                // mix extensions and MIME types.
                                String other = params.getAcceptTypes()[i];
                                list.add(other);
                            }
                        }
                        // allowExtensions is left as it was when nothing was collected, for
                        // example when getAcceptTypes returns an empty array.
                        if (list.size() > 0) {
                            String[] extensions = (String[]) list.toArray(new String[0]);
                            param.allowExtensions = extensions;
                        }
                    }
                    return unit;
                }
            case 19:
                {
                    // Kind 19 handles a back press in the web page activity by trying three exits
                    // in order.
                    OfficialViewActivity activity = (OfficialViewActivity) target;
                    ViewGroup customWebView = activity.getBinding().customWebView;
                    // A child inside customWebView takes priority over history. The stored
                    // callback is told the custom view is hidden, and if no callback is stored
                    // this press does nothing else.
                    if (customWebView.getChildCount() > 0) {
                        WebChromeClient.CustomViewCallback callback = activity.customViewCallback;
                        if (callback != null) {
                            callback.onCustomViewHidden();
                        }
                    } else if (activity.getBinding().webView.canGoBack()
                            && activity.getBinding().webView.copyBackForwardList().getSize() > 1) {
                        // goBack is used only when canGoBack is true and the history list holds
                        // more than one entry. Otherwise the activity finishes.
                        activity.getBinding().webView.goBack();
                    } else {
                        activity.finish();
                    }
                    return unit;
                }
            case 20:
                accept((String) o);
                return unit;
            case 21:
                {
                    // Kind 21 saves the text typed in the edit dialog under the "password" key of
                    // LoginConfig's preferences.
                    LoginConfig config = LoginConfig.INSTANCE;
                    String s = ((AutoCompleteTextView) ((DialogEditTextBinding) target).editView).getText().toString();
                    if (s != null) {
                        // apply updates the in-memory preferences at once and writes them to disk
                        // in the background, so the call does not block this thread.
                        SharedPreferences.Editor editor = config.preferences.edit();
                        editor.putString("password", s);
                        editor.apply();
                    } else {
                        SharedPreferences.Editor editor = config.preferences.edit();
                        editor.remove("password");
                        editor.apply();
                    }
                    return unit;
                }
            case 22:
                {
                    // Kind 22 reports import progress to the receiver's wait dialog, with o as the
                    // running count.
                    Integer integer = (Integer) o;
                    n3.c_2.i(integer);
                    // A negative count means adding has finished
                    if (integer.intValue() < 0) {
                        ImportDialog dialog = (ImportDialog) target;
                        dialog.getWaitDialog().dismiss();
                    } else {
                        ImportDialog dialog = (ImportDialog) target;
                        // A non-negative count replaces the wait text with the fixed prefix
                        // followed by the count in parentheses, so 12 gives the prefix and "(12)".
                        dialog.getWaitDialog().setText("\u6dfb\u52a0\u4e2d... (" + integer + ")");
                    }
                    return unit;
                }
            case 23:
                {
                    // Kind 23 fills the character edit dialog from a loaded Character.
                    ltd.finelink.chat.data.entities.Character character = (ltd.finelink.chat.data.entities.Character) o;
                    CharacterEditDialog dialog = (CharacterEditDialog) target;
                    CoverImageView ivCover = dialog.getBinding().ivCover;
                    // The cover view gets the avatar, the name, null and 60. The avatar is also
                    // stored on the dialog, so the dialog holds the currently shown value.
                    CoverImageView.loadDefault(ivCover, character.getAvatar(), character.getName(), null, 60);
                    dialog.getBinding().etName.setText(character.getName());
                    dialog.avatar = character.getAvatar();
                    // The extra fields are stored as a JSON string in data. An empty string skips
                    // parsing and leaves the five text fields unchanged, while malformed JSON
                    // makes Gson throw here.
                    if (character.getData().length() > 0) {
                        CharacterEditDialog.CharacterData data = (CharacterEditDialog.CharacterData) GsonUtils.getGson()
                                .fromJson(character.getData(), CharacterEditDialog.CharacterData.class);
                        dialog.getBinding().etDescription.setText(data.getDescription());
                        dialog.getBinding().etScenario.setText(data.getScenario());
                        dialog.getBinding().etFirstMes.setText(data.getFirst_mes());
                        dialog.getBinding().etMesExample.setText(data.getMes_example());
                        dialog.getBinding().etPersonality.setText(data.getPersonality());
                    }
                    return unit;
                }
            case 24:
                {
                    // Kind 24 fills the TTS edit dialog from a LocalTTS. It sets up the spinners
                    // first, then the fields shared by all types, then the settings for each
                    // engine type.
                    LocalTTS tts = (LocalTTS) o;
                    // Type 7 skips all spinner setup. It only passes the saved path to
                    // applyApiPath, and only when a path exists.
                    if (tts.getType() != 7) {
                        TtsEditDialog dialog = (TtsEditDialog) target;
                        int type = tts.getType();
                        ArrayList speakerItems = dialog.speakerItems;
                        // Types 1, 6 and 8 take their speaker list from SpeakerList.fromLocalTts.
                        // Every other type gets a leading placeholder item followed by the stored
                        // speakers of the same type from the database.
                        if (type != 1 && tts.getType() != 6 && tts.getType() != 8) {
                            speakerItems.add(new SpinnerItem(null, 3));
                            for (TTSSpeaker speaker : (ArrayList<TTSSpeaker>) DatabaseHolder.get().getTtsSpeakerDao()
                                    .getByType(tts.getType())) {
                                long id = speaker.getId();
                                String name = speaker.getName();
                                n3.c_2.i(name);
                                speakerItems.add(new SpinnerItem(id, name));
                            }
                        } else {
                            speakerItems.addAll(SpeakerList.fromLocalTts(tts));
                        }
                        // The adapter wraps speakerItems directly, so positions in that list are
                        // the spinner positions used by the selection search further down.
                        Context context = dialog.c0();
                        ArrayAdapter adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, speakerItems);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        dialog.getBinding().spSpeaker.setAdapter(adapter);
                        ArrayList referItems = dialog.referItems;
                        // The reference list starts with a blank item at position 0. That position
                        // is the fallback selection when refId is missing or not found.
                        referItems.add(new SpinnerItem(" ", 1));
                        // Only type 2 lists reference voices. The query loads every LocalTTS row
                        // marked as downloaded whose type is not 2.
                        if (tts.getType() == 2) {
                            LocalTtsDaoImpl dao = DatabaseHolder.get().getLocalTtsDao();
                            // The query is built with 0 as its first argument. Its SELECT names 32
                            // columns in exactly the order the cursor reads indexes 0 to 31 below,
                            // so adding or reordering a column means changing both places.
                            A2.C_2 query = A2.C_2.c(0,
                                    "SELECT `localTTS`.`id` AS `id`, `localTTS`.`name` AS `name`, `localTTS`.`type` AS `type`, `localTTS`.`cover` AS `cover`, `localTTS`.`speaker` AS `speaker`, `localTTS`.`speakerId` AS `speakerId`, `localTTS`.`speakerName` AS `speakerName`, `localTTS`.`path` AS `path`, `localTTS`.`local` AS `local`, `localTTS`.`progress` AS `progress`, `localTTS`.`download` AS `download`, `localTTS`.`status` AS `status`, `localTTS`.`speed` AS `speed`, `localTTS`.`temperature` AS `temperature`, `localTTS`.`topK` AS `topK`, `localTTS`.`topP` AS `topP`, `localTTS`.`refId` AS `refId`, `localTTS`.`description` AS `description`, `localTTS`.`supportLang` AS `supportLang`, `localTTS`.`mainLang` AS `mainLang`, `localTTS`.`refineText` AS `refineText`, `localTTS`.`noiseW` AS `noiseW`, `localTTS`.`lastUpdateTime` AS `lastUpdateTime`, `localTTS`.`method` AS `method`, `localTTS`.`contentType` AS `contentType`, `localTTS`.`headers` AS `headers`, `localTTS`.`params` AS `params`, `localTTS`.`appApi` AS `appApi`, `localTTS`.`silence` AS `silence`, `localTTS`.`lowPrecision` AS `lowPrecision`, `localTTS`.`cfmstep` AS `cfmstep`, `localTTS`.`cfmsolver` AS `cfmsolver` FROM localTTS WHERE type != 2 and  download = true ");
                            A2.A_2 database = dao.db;
                            database.b();
                            // The cursor is obtained and read on the calling thread, so this
                            // branch does its database work wherever the callback runs.
                            Cursor cursor = p7.j_2.D(database, query);
                            ArrayList localTtsList;
                            try {
                                // The list is sized by the row count up front. An empty result
                                // leaves only the blank item in the reference spinner.
                                int count = cursor.getCount();
                                localTtsList = new ArrayList<>(count);
                                while (cursor.moveToNext()) {
                                    // Nullable columns are tested with isNull before being read
                                    // into wrapper types. Integer columns 10, 20, 27 and 29 become
                                    // booleans by comparing them with 0.
                                    long rowId = cursor.getLong(0);
                                    String rowName = cursor.isNull(1) ? null : cursor.getString(1);
                                    int rowType = cursor.getInt(2);
                                    String cover = cursor.isNull(3) ? null : cursor.getString(3);
                                    String speaker = cursor.isNull(4) ? null : cursor.getString(4);
                                    Long speakerId = cursor.isNull(5) ? null : Long.valueOf(cursor.getLong(5));
                                    String speakerName = cursor.isNull(6) ? null : cursor.getString(6);
                                    String path = cursor.isNull(7) ? null : cursor.getString(7);
                                    String local = cursor.isNull(8) ? null : cursor.getString(8);
                                    int progress = cursor.getInt(9);
                                    boolean download = cursor.getInt(10) != 0;
                                    int status = cursor.getInt(11);
                                    Float speed = cursor.isNull(12) ? null : Float.valueOf(cursor.getFloat(12));
                                    Float temperature = cursor.isNull(13) ? null : Float.valueOf(cursor.getFloat(13));
                                    Integer topK = cursor.isNull(14) ? null : Integer.valueOf(cursor.getInt(14));
                                    Float topP = cursor.isNull(15) ? null : Float.valueOf(cursor.getFloat(15));
                                    Long refId = cursor.isNull(16) ? null : Long.valueOf(cursor.getLong(16));
                                    String description = cursor.isNull(17) ? null : cursor.getString(17);
                                    String supportLang = cursor.getString(18);
                                    String mainLang = cursor.isNull(19) ? null : cursor.getString(19);
                                    boolean refineText = cursor.getInt(20) != 0;
                                    Float noiseW = cursor.isNull(21) ? null : Float.valueOf(cursor.getFloat(21));
                                    long lastUpdateTime = cursor.getLong(22);
                                    int method = cursor.getInt(23);
                                    int contentType = cursor.getInt(24);
                                    String headers = cursor.isNull(25) ? null : cursor.getString(25);
                                    String params = cursor.isNull(26) ? null : cursor.getString(26);
                                    boolean appApi = cursor.getInt(27) != 0;
                                    Float silence = cursor.isNull(28) ? null : Float.valueOf(cursor.getFloat(28));
                                    boolean lowPrecision = cursor.getInt(29) != 0;
                                    int cfmstep = cursor.getInt(30);
                                    int cfmsolver = cursor.getInt(31);
                                    localTtsList.add(new LocalTTS(rowId, rowName, rowType, cover, speaker, speakerId, speakerName,
                                            path, local, progress, download, status, speed, temperature, topK, topP, refId,
                                            description, supportLang, mainLang, refineText, noiseW, lastUpdateTime, method,
                                            contentType, headers, params, appApi, silence, lowPrecision, cfmstep, cfmsolver));
                                }
                            } finally {
                                // The cursor is closed and query.t() runs in finally, so both
                                // happen even when reading a row throws.
                                cursor.close();
                                query.t();
                            }
                            // Loaded rows are appended after the blank item, which keeps list
                            // positions in step with the reference adapter built next.
                            for (LocalTTS referTts : (ArrayList<LocalTTS>) localTtsList) {
                                long id = referTts.getId();
                                String name = referTts.getName();
                                n3.c_2.i(name);
                                referItems.add(new SpinnerItem(id, name));
                            }
                        }
                        Context referContext = dialog.c0();
                        ArrayAdapter referAdapter = new ArrayAdapter<>(referContext, android.R.layout.simple_spinner_item, referItems);
                        referAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        dialog.getBinding().spRefer.setAdapter(referAdapter);
                        // The codes that w1 builds from supportLang and "," are added to
                        // dialog.langCodes. A label is then added to langNames for each code in
                        // the same order, so a position in langCodes also indexes the language
                        // spinner.
                        List langs = C8.p_2.w1(tts.getSupportLang(), new String[]{","}, 0, 6);
                        ArrayList langCodes = dialog.langCodes;
                        langCodes.addAll(langs);
                        ArrayList langNames = new ArrayList<>();
                        // The code list is built a second time from the same input. The labels
                        // therefore match langCodes in both length and order.
                        for (String lang : (List<String>) C8.p_2.w1(tts.getSupportLang(), new String[]{","}, 0, 6)) {
                            // The hash codes are those of the five known codes: 3241 is "en", 3398
                            // is "jp", 3431 is "kr", 3886 is "zh" and 120009 is "yue". For
                            // example, "en" hashes to 101*31+110 = 3241. equals confirms each
                            // match, because different strings can share a hash.
                            int hashCode = lang.hashCode();
                            String langName;
                            if (hashCode != 3241) {
                                if (hashCode != 3398) {
                                    if (hashCode != 3431) {
                                        if (hashCode != 3886) {
                                            if (hashCode == 120009 && lang.equals("yue")) {
                                                langName = dialog.w(2131886483);
                                            } else {
                                                // An unrecognised code gets a single-space label, so
                                                // it still takes a spinner position and stays
                                                // aligned with langCodes.
                                                langName = " ";
                                            }
                                        } else if (lang.equals("zh")) {
                                            langName = dialog.w(2131886484);
                                        } else {
                                            langName = " ";
                                        }
                                    } else if (lang.equals("kr")) {
                                        langName = dialog.w(2131886482);
                                    } else {
                                        langName = " ";
                                    }
                                } else if (lang.equals("jp")) {
                                    langName = dialog.w(2131886481);
                                } else {
                                    langName = " ";
                                }
                            } else if (lang.equals("en")) {
                                langName = dialog.w(2131886480);
                            } else {
                                langName = " ";
                            }
                            n3.c_2.i(langName);
                            langNames.add(langName);
                        }
                        Context langContext = dialog.c0();
                        ArrayAdapter langAdapter = new ArrayAdapter<>(langContext, android.R.layout.simple_spinner_item,
                                langNames);
                        langAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        dialog.getBinding().spLang.setAdapter(langAdapter);
                    } else {
                        // For type 7, only the path is applied at this point; the remaining API
                        // fields are filled in the type 7 block further down.
                        String path = tts.getPath();
                        if (path != null) {
                            TtsEditDialog.applyApiPath((TtsEditDialog) target, path);
                        }
                    }
                    // The steps from here run for every type, including type 7.
                    TtsEditDialog dialog = (TtsEditDialog) target;
                    // currentTts holds the LocalTTS instance passed in as o.
                    dialog.currentTts = tts;
                    dialog.getBinding().etName.setText(tts.getName());
                    CoverImageView ivCover = dialog.getBinding().ivCover;
                    CoverImageView.loadDefault(ivCover, tts.getCover(), tts.getName(), null, 60);
                    String cover = tts.getCover();
                    // The delete icon is shown for a non-null cover that passes the c0 check.
                    // Nothing here hides it, so otherwise it keeps the visibility it already had.
                    if (cover != null && !C8.p_2.c0(cover)) {
                        AppCompatImageView ivMenuDelete = dialog.getBinding().ivMenuDelete;
                        ViewExtensions.setVisible(ivMenuDelete, true);
                    }
                    // Type 7 shows the API section and fills it from the saved request fields.
                    // method and contentType select radio buttons by index, so their stored values
                    // are used as button positions.
                    if (tts.getType() == 7) {
                        LinearLayout llEngine = dialog.getBinding().llEngine;
                        LinearLayout llApi = i_2.g(llEngine, "llEngine", llEngine, dialog).llApi;
                        ViewExtensions.visible(llApi);
                        RadioGroup rgLayout = dialog.getBinding().rgLayout;
                        ViewExtensions.checkByIndex(rgLayout, tts.getMethod());
                        RadioGroup bdLayout = dialog.getBinding().bdLayout;
                        ViewExtensions.checkByIndex(bdLayout, tts.getContentType());
                        dialog.getBinding().etHeaders.setText(tts.getHeaders());
                        dialog.getBinding().etParams.setText(tts.getParams());
                        dialog.getBinding().etPath.setText(tts.getPath());
                        dialog.getBinding().swApiService.setChecked(tts.getAppApi());
                        // When appApi is on, the llParam section is hidden; when it is off,
                        // llParam is shown.
                        if (tts.getAppApi()) {
                            LinearLayout llParam = dialog.getBinding().llParam;
                            ViewExtensions.gone(llParam);
                        } else {
                            LinearLayout llParam = dialog.getBinding().llParam;
                            ViewExtensions.visible(llParam);
                        }
                    } else {
                        // Every type other than 7 shows the engine section, hides the API switch
                        // and fills the sliders and text fields.
                        LinearLayout llEngine = dialog.getBinding().llEngine;
                        ViewExtensions.visible(llEngine);
                        LinearLayout llApi = dialog.getBinding().llApi;
                        ThemeSwitch swApiService = i_2.g(llApi, "llApi", llApi, dialog).swApiService;
                        ViewExtensions.gone(swApiService);
                        // Type 6 replaces the titles of the temperature and top-p rows with labels
                        // from dialog.w.
                        if (tts.getType() == 6) {
                            dialog.getBinding().tvTemperatureTitle.setText(dialog.w(2131886663));
                            dialog.getBinding().tvTopPTitle.setText(dialog.w(2131886789));
                        }
                        dialog.getBinding().swLowPrecision.setChecked(tts.getLowPrecision());
                        dialog.getBinding().etName.setText(tts.getName());
                        dialog.getBinding().tvTopK.setText(String.valueOf(tts.getTopK()));
                        dialog.getBinding().tvTopP.setText(String.valueOf(tts.getTopP()));
                        dialog.getBinding().tvCfmStep.setText(String.valueOf(tts.getCfmstep()));
                        dialog.getBinding().tvTemperature.setText(String.valueOf(tts.getTemperature()));
                        // The noise text defaults to 0.8 and is overwritten when a value is
                        // stored. This matches the slider default of 8 set below.
                        dialog.getBinding().tvNoiseW.setText("0.8");
                        Number noiseW = tts.getNoiseW();
                        if (noiseW != null) {
                            float floatValue = noiseW.floatValue();
                            dialog.getBinding().tvNoiseW.setText(String.valueOf(floatValue));
                        }
                        dialog.getBinding().tvSpeed.setText(String.valueOf(tts.getSpeed()));
                        ProgressBar speedBar = dialog.getBinding().sbSpeed;
                        Number speed = tts.getSpeed();
                        // The speed slider holds speed times ten minus five, truncated toward
                        // zero, so 1.5 gives 10 and 0.5 gives 0. With no stored speed it is set to
                        // 5.
                        speedBar.setProgress(speed != null ? (int) (speed.floatValue() * 10) - 5 : 5);
                        // Spinner positions of the saved speaker, reference voice and main language
                        Number speakerId = tts.getSpeakerId();
                        int speakerIndex;
                        // Each labelled block searches one list for the stored value. break leaves
                        // the block with the found index, and falling through sets index 0, the
                        // first item.
                        findSpeaker: {
                            if (speakerId != null) {
                                long longValue = speakerId.longValue();
                                ArrayList speakerItems = dialog.speakerItems;
                                int size = speakerItems.size();
                                for (speakerIndex = 0; speakerIndex < size; speakerIndex++) {
                                    // Items are matched by id against the stored speakerId. If
                                    // several items share that id, the first one wins.
                                    if (((SpinnerItem) speakerItems.get(speakerIndex)).id == longValue) {
                                        break findSpeaker;
                                    }
                                }
                            }
                            speakerIndex = 0;
                        }
                        Number refId = tts.getRefId();
                        int referIndex;
                        findRefer: {
                            if (refId != null) {
                                long longValue = refId.longValue();
                                ArrayList referItems = dialog.referItems;
                                int size = referItems.size();
                                for (referIndex = 0; referIndex < size; referIndex++) {
                                    if (((SpinnerItem) referItems.get(referIndex)).id == longValue) {
                                        break findRefer;
                                    }
                                }
                            }
                            referIndex = 0;
                        }
                        String mainLang = tts.getMainLang();
                        int langIndex;
                        // mainLang is compared with each entry of langCodes, whose positions line
                        // up with the language spinner's labels.
                        findLang: {
                            if (mainLang != null) {
                                ArrayList langCodes = dialog.langCodes;
                                int size = langCodes.size();
                                for (langIndex = 0; langIndex < size; langIndex++) {
                                    if (n3.c_2.b(langCodes.get(langIndex), mainLang)) {
                                        break findLang;
                                    }
                                }
                            }
                            langIndex = 0;
                        }
                        dialog.getBinding().swRefineText.setChecked(tts.getRefineText());
                        // All three spinner adapters were set earlier in this branch, so these
                        // indexes refer to the lists those spinners display.
                        dialog.getBinding().spSpeaker.setSelection(speakerIndex);
                        dialog.getBinding().spRefer.setSelection(referIndex);
                        dialog.getBinding().spLang.setSelection(langIndex);
                        ProgressBar temperatureBar = dialog.getBinding().sbTemperature;
                        Float temperature = tts.getTemperature();
                        // Temperature and top-p use the value times ten, truncated, with 10 when
                        // missing. For example, a temperature of 0.5 gives 5.
                        temperatureBar.setProgress(temperature != null ? (int) (temperature.floatValue() * 10) : 10);
                        ProgressBar noiseWBar = dialog.getBinding().sbNoiseW;
                        Float noiseWValue = tts.getNoiseW();
                        // Noise uses the same times-ten scale, with 8 when missing, which matches
                        // the 0.8 text set above.
                        noiseWBar.setProgress(noiseWValue != null ? (int) (noiseWValue.floatValue() * 10) : 8);
                        ProgressBar topKBar = dialog.getBinding().sbTopK;
                        Number topK = tts.getTopK();
                        // The top-k slider is offset by one, so a topK of 20 gives 19. A missing
                        // value gives 6.
                        topKBar.setProgress(topK != null ? topK.intValue() - 1 : 6);
                        // cfmstep is offset by three, so a stored 10 becomes 7 and a stored 3
                        // becomes 0.
                        dialog.getBinding().sbCfmStep.setProgress(tts.getCfmstep() - 3);
                        // The solver spinner offers these two names for every type. The stored
                        // cfmsolver is passed to T5.b_2.g with 0 and 1, and the result is the
                        // selected position.
                        List solvers = n3.c_2.H(new String[]{"Euler", "DPM++2M"});
                        Context context = dialog.c0();
                        ArrayAdapter adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, solvers);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        dialog.getBinding().spCfmSolver.setAdapter(adapter);
                        dialog.getBinding().spCfmSolver.setSelection(T5.b_2.g(tts.getCfmsolver(), 0, 1));
                        // The solver row is shown for types 4 and 10 and hidden for every other
                        // type.
                        if (tts.getType() != 4 && tts.getType() != 10) {
                            LinearLayout layout = dialog.getBinding().llTtsCfmSolver;
                            ViewExtensions.gone(layout);
                        } else {
                            LinearLayout layout = dialog.getBinding().llTtsCfmSolver;
                            ViewExtensions.visible(layout);
                        }
                        ProgressBar topPBar = dialog.getBinding().sbTopP;
                        Float topP = tts.getTopP();
                        topPBar.setProgress(topP != null ? (int) (topP.floatValue() * 10) : 10);
                        // Hide the controls the engine type does not use
                        if (tts.getType() == 0) {
                            // Each type chains i_2.g calls over the layout views and then hides
                            // the controls that type does not use. Type 0 hides swRefineText and
                            // the noise row.
                            LinearLayout llTtsRefer = dialog.getBinding().llTtsRefer;
                            ThemeSwitch swRefineText = i_2.g(llTtsRefer, "llTtsRefer", llTtsRefer, dialog).swRefineText;
                            ViewExtensions.gone(swRefineText);
                            LinearLayout llNoiseW = dialog.getBinding().llNoiseW;
                            ViewExtensions.gone(llNoiseW);
                        } else if (tts.getType() != 1 && tts.getType() != 8) {
                            // Type 2 hides swRefineText and the noise row.
                            if (tts.getType() == 2) {
                                LinearLayout llSpeech = dialog.getBinding().llSpeech;
                                LinearLayout llTopK = i_2.g(llSpeech, "llSpeech", llSpeech, dialog).llTopK;
                                LinearLayout llTopP = i_2.g(llTopK, "llTopK", llTopK, dialog).llTopP;
                                LinearLayout llTtsLang = i_2.g(llTopP, "llTopP", llTopP, dialog).llTtsLang;
                                ThemeSwitch swRefineText = i_2.g(llTtsLang, "llTtsLang", llTtsLang, dialog).swRefineText;
                                ViewExtensions.gone(swRefineText);
                                LinearLayout llNoiseW = dialog.getBinding().llNoiseW;
                                ViewExtensions.gone(llNoiseW);
                            } else if (tts.getType() == 3) {
                                // Type 3 leaves swRefineText alone and hides the noise row.
                                LinearLayout llSpeech = dialog.getBinding().llSpeech;
                                LinearLayout llTtsRefer = i_2.g(llSpeech, "llSpeech", llSpeech, dialog).llTtsRefer;
                                LinearLayout llNoiseW = i_2.g(llTtsRefer, "llTtsRefer", llTtsRefer, dialog).llNoiseW;
                                ViewExtensions.gone(llNoiseW);
                            } else if (tts.getType() != 4 && tts.getType() != 10) {
                                // Types 5 and 9 take the else branch below. Type 6 hides
                                // swRefineText but keeps the noise row, and any type not matched
                                // earlier hides both.
                                if (tts.getType() != 5 && tts.getType() != 9) {
                                    if (tts.getType() == 6) {
                                        LinearLayout llTtsRefer = dialog.getBinding().llTtsRefer;
                                        LinearLayout llTtsReferAgain = i_2.g(llTtsRefer, "llTtsRefer", llTtsRefer, dialog).llTtsRefer;
                                        LinearLayout llTopK = i_2.g(llTtsReferAgain, "llTtsRefer", llTtsReferAgain, dialog).llTopK;
                                        ThemeSwitch swRefineText = i_2.g(llTopK, "llTopK", llTopK, dialog).swRefineText;
                                        ViewExtensions.gone(swRefineText);
                                    } else {
                                        LinearLayout llSpeech = dialog.getBinding().llSpeech;
                                        LinearLayout llTtsRefer = i_2.g(llSpeech, "llSpeech", llSpeech, dialog).llTtsRefer;
                                        LinearLayout llTopK = i_2.g(llTtsRefer, "llTtsRefer", llTtsRefer, dialog).llTopK;
                                        ThemeSwitch swRefineText = i_2.g(llTopK, "llTopK", llTopK, dialog).swRefineText;
                                        ViewExtensions.gone(swRefineText);
                                        LinearLayout llNoiseW = dialog.getBinding().llNoiseW;
                                        ViewExtensions.gone(llNoiseW);
                                    }
                                } else {
                                    // Types 5 and 9 hide swRefineText and the noise row.
                                    LinearLayout llSpeech = dialog.getBinding().llSpeech;
                                    LinearLayout llTtsRefer = i_2.g(llSpeech, "llSpeech", llSpeech, dialog).llTtsRefer;
                                    LinearLayout llTemperature = i_2.g(llTtsRefer, "llTtsRefer", llTtsRefer, dialog).llTemperature;
                                    ThemeSwitch swRefineText = i_2.g(llTemperature, "llTemperature", llTemperature, dialog).swRefineText;
                                    ViewExtensions.gone(swRefineText);
                                    LinearLayout llNoiseW = dialog.getBinding().llNoiseW;
                                    ViewExtensions.gone(llNoiseW);
                                }
                            } else {
                                // Types 4 and 10 hide swRefineText and make the llCfm section
                                // visible.
                                LinearLayout llTtsRefer = dialog.getBinding().llTtsRefer;
                                LinearLayout llTopK = i_2.g(llTtsRefer, "llTtsRefer", llTtsRefer, dialog).llTopK;
                                ThemeSwitch swRefineText = i_2.g(llTopK, "llTopK", llTopK, dialog).swRefineText;
                                ViewExtensions.gone(swRefineText);
                                LinearLayout llNoiseW = dialog.getBinding().llNoiseW;
                                LinearLayout llCfm = i_2.g(llNoiseW, "llNoiseW", llNoiseW, dialog).llCfm;
                                ViewExtensions.visible(llCfm);
                            }
                        } else {
                            // Types 1 and 8 hide swRefineText and keep the noise row.
                            LinearLayout llTopK = dialog.getBinding().llTopK;
                            LinearLayout llTopP = i_2.g(llTopK, "llTopK", llTopK, dialog).llTopP;
                            LinearLayout llTemperature = i_2.g(llTopP, "llTopP", llTopP, dialog).llTemperature;
                            LinearLayout llTtsRefer = i_2.g(llTemperature, "llTemperature", llTemperature, dialog).llTtsRefer;
                            LinearLayout llNoiseW = i_2.g(llTtsRefer, "llTtsRefer", llTtsRefer, dialog).llNoiseW;
                            ThemeSwitch swRefineText = i_2.g(llNoiseW, "llNoiseW", llNoiseW, dialog).swRefineText;
                            ViewExtensions.gone(swRefineText);
                        }
                    }
                    return unit;
                }
            case 25:
                {
                    // Kind 25 posts the UserInfo on the "userLogin" channel, then calls m0(false,
                    // false) on the login dialog.
                    UserInfo info = (UserInfo) o;
                    LiveEventBus.get("userLogin").post(info);
                    ((LoginDialog) target).m0(false, false);
                    return unit;
                }
            case 26:
                // Kind 26 ignores o and shows a toast for the given resource id through the
                // speaker test activity receiver.
                ToastUtils.toastOnUi((SpeakerTestActivity) target, 2131886891);
                return unit;
            case 27:
                {
                    // Kinds 27 and 28 and the default post the chosen motion on their own channel,
                    // then call m0(false, false) on the dialog that offered it.
                    DigitalMotion motion = (DigitalMotion) o;
                    LiveEventBus.get("upDigitalMotion").post(motion);
                    ((DigitalMotionDialog) target).m0(false, false);
                    return unit;
                }
            case 28:
                {
                    MmdMotion motion = (MmdMotion) o;
                    LiveEventBus.get("upMMDMotion").post(motion);
                    ((MmdMotionDialog) target).m0(false, false);
                    return unit;
                }
            default:
                {
                    Live2dMotion motion = (Live2dMotion) o;
                    Live2dMotionDialog dialog = (Live2dMotionDialog) target;
                    // A Live2dMotionDialog of type 0 posts the item as an expression, and any
                    // other type posts it as a motion.
                    if (dialog.type == 0) {
                        LiveEventBus.get("upLive2dExpression").post(motion);
                    } else {
                        LiveEventBus.get("upLive2dMotion").post(motion);
                    }
                    dialog.m0(false, false);
                    return unit;
                }
        }
    }

    /**
     * Error handler for kinds 7 and 9–12; e itself is never read, and only the receiver is acted
     * on. Kinds 7, 9, 10 and 11 have their own cases, and any other kind reaches the default.
     */
    public final void invoke(Throwable e) {
        int selected = kind;
        Object target = receiver;
        switch (selected) {
            case 7:
                ((L8.h_2) target).b();
                return;
            case 9:
                // Kind 9 does not act on the receiver directly; it posts a P7.d_2 built from the
                // receiver and 20 through ThreadUtils.post.
                ThreadUtils.post(new P7.d_2((c9.g_2) target, 20));
                return;
            // Kind 10 casts the receiver through xa.e_2 to Ba.j_2 and cancels it.
            case 10:
                ((Ba.j_2) (xa.e_2) target).cancel();
                return;
            case 11:
                ((d9.h_2) target).i();
                return;
            default:
                // Kind 12, and any other kind not listed above, passes the receiver to U0.a_2.y.
                U0.a_2.y(target);
                return;
        }
    }

    /**
     * Both values are stored as given, and kind is not checked. A kind outside the handled set
     * reaches the default branches.
     */
    public j_2(Object receiver, int kind) {
        super(1);
        this.kind = kind;
        this.receiver = receiver;
    }

    /** Finds a class through the fragment providers or deserializes it from its class data. */
    private D7.f_2 createClass(Object o) {
        // The key holds a class id in a and optional preloaded class data in b.
        h_2 key = (h_2) o;
        k_2 deserializer = (k_2) receiver;
        n_2 components = deserializer.a;
        // Each provider in components.k is asked in order, and the first non-null answer is
        // returned. The path below runs only when the list is empty or every provider returns
        // null.
        Iterator iterator = components.k.iterator();
        D7.f_2 result;
        do {
            boolean hasNext = iterator.hasNext();
            b8.b_2 classId = key.a;
            if (!hasNext) {
                // Ids contained in the static set k_2.c are never built here and yield null.
                boolean contains = k_2.c.contains(classId);
                result = null;
                if (!contains) {
                    f_2 classData = key.b;
                    // When the key brings no class data, components.d is asked for it by id. If no
                    // data is found, the result is null.
                    if (classData == null) {
                        classData = components.d.a(classId);
                        if (classData == null) {
                            return result;
                        }
                    }
                    // The id's f() result decides the path. Null leads to a package fragment
                    // lookup; any other value is first resolved as an enclosing class.
                    b8.b_2 outerClassId = classId.f();
                    Y7.f_2 nameResolver = classData.a;
                    W7.j_2 classProto = classData.b;
                    Y7.a_2 metadataVersion = classData.c;
                    m0.M_2 context;
                    if (outerClassId == null) {
                        b8.c_2 packageFqName = classId.g();
                        // Candidate fragments come from e3.a_2.y, given components.f and the
                        // package name from the id's g().
                        Iterator fragments = e3.a_2.y(components.f, packageFqName).iterator();
                        Object found;
                        r_2 fragment;
                        b8.f_2 shortName;
                        // The loop stops at the first fragment that is not an r_2, or at an r_2
                        // whose V().m() set contains the class's short name. An r_2 without the
                        // name is skipped, and running out of fragments gives null.
                        do {
                            if (!fragments.hasNext()) {
                                found = null;
                                break;
                            }
                            found = fragments.next();
                            D7.H_2 candidate = (D7.H_2) found;
                            if (!(candidate instanceof r_2)) {
                                break;
                            }
                            fragment = (r_2) candidate;
                            shortName = classId.i();
                        } while (!((q8.p_2) fragment.V()).m().contains(shortName));
                        D7.H_2 packageFragment = (D7.H_2) found;
                        if (packageFragment == null) {
                            return result;
                        }
                        // The new context combines a type table wrapping D0, version requirements
                        // built from F0, the name resolver, the metadata version and null.
                        X_2 typeTable = classProto.D0;
                        Y7.h_2 typeTableWrapper = new Y7.h_2(typeTable);
                        e0_2 versionRequirementTable = classProto.F0;
                        Y7.i_2 versionRequirements = L7.M_2.d(versionRequirementTable);
                        context = deserializer.a.a(packageFragment, nameResolver, typeTableWrapper, versionRequirements,
                                metadataVersion, null);
                    } else {
                        // The enclosing class is resolved first through the receiver's a, with
                        // null as the second argument. Any result other than a q8.i_2 gives null.
                        D7.f_2 outerClass = deserializer.a(outerClassId, null);
                        q8.i_2 outerDescriptor;
                        if (outerClass instanceof q8.i_2) {
                            outerDescriptor = (q8.i_2) outerClass;
                        } else {
                            outerDescriptor = null;
                        }
                        if (outerDescriptor == null) {
                            return result;
                        }
                        b8.f_2 shortName = classId.i();
                        // The enclosing class must list the short name in D0().m(). If it does
                        // not, the result is null even though class data exists.
                        if (!outerDescriptor.D0().m().contains(shortName)) {
                            return result;
                        }
                        // A nested class reuses the enclosing descriptor's k0 context instead of
                        // building a new one.
                        context = outerDescriptor.k0;
                    }
                    W_2 sourceElement = classData.d;
                    // Both paths end by building a q8.i_2 from the context, the class proto, the
                    // name resolver, the metadata version and the source element.
                    result = new q8.i_2(context, classProto, nameResolver, metadataVersion, sourceElement);
                }
                return result;
            }
            result = ((F7.c_2) iterator.next()).c(classId);
        } while (result == null);
        return result;
    }

    /** Computes the erased upper bound of a type parameter. */
    private types.substitution.A_2 computeErasedUpperBound(Object o) {
        // The argument pairs a type parameter a with attributes b. The attributes must be a
        // Q7.a_2, because their e set is read as the visited set.
        d0_2 erasureData = (d0_2) o;
        s8.e0_2 eraser = (s8.e0_2) receiver;
        c0_2 typeParameter = erasureData.a;
        s8.c_2 typeAttr = erasureData.b;
        Q7.a_2 javaTypeAttr = (Q7.a_2) typeAttr;
        Set visited = javaTypeAttr.e;
        types.substitution.A_2 result;
        // A parameter already in the visited set is being erased further up the call chain.
        // Returning eraser.a(typeAttr) here stops a bound that refers back to its own parameter
        // from recursing without end.
        if (visited != null && visited.contains(typeParameter.a())) {
            result = eraser.a(typeAttr);
        } else {
            types.substitution.F_2 defaultType = typeParameter.m();
            LinkedHashSet set = new LinkedHashSet<>();
            // C3.b_2.A fills the ordered set starting from the parameter's m() type and using the
            // visited set.
            C3.b_2.A(defaultType, defaultType, set, visited);
            // The map's initial capacity is r3.d_2.D applied to the c0 count of the set, with 16
            // as the lowest value.
            int capacity = r3.d_2.D(d7.p_2.c0(set, 10));
            int initialCapacity = capacity < 16 ? 16 : capacity;
            Map map = new LinkedHashMap<>(initialCapacity);
            for (c0_2 parameter : (LinkedHashSet<c0_2>) set) {
                types.substitution.K_2 projection;
                // A visited parameter gets o0_2.l's projection. Every other parameter is erased
                // recursively with attributes whose visited set also holds typeParameter, so the
                // check above catches any cycle back to it.
                if (visited != null && visited.contains(parameter)) {
                    projection = o0_2.l(parameter, typeAttr);
                } else {
                    Set visitedParameters = javaTypeAttr.e;
                    types.substitution.A_2 erased = eraser.b(parameter,
                            Q7.a_2.f(javaTypeAttr, null, false, visitedParameters != null
                                    ? d7.C_2.w(visitedParameters, typeParameter) : E3.p_2.q(typeParameter), null, 47));
                    projection = A2.p_2.E(parameter, typeAttr, eraser, erased);
                }
                // Projections are keyed by each parameter's f(), and the LinkedHashMap keeps the
                // set's order. This map then backs the substitutor applied to the upper bounds.
                map.put(parameter.f(), projection);
            }
            l0_2 substitutor = l0_2.e(new b0_2(map, false));
            List upperBounds = typeParameter.getUpperBounds();
            e7.f_2 bounds = eraser.c(substitutor, upperBounds, typeAttr);
            if (!bounds.a.isEmpty()) {
                // When eraser.b.b is false, exactly one computed bound is expected. If bounds.a.b0
                // is not 1, IllegalArgumentException is thrown; otherwise that single bound is
                // returned.
                if (!eraser.b.b) {
                    if (bounds.a.b0 != 1) {
                        throw new IllegalArgumentException("Should only be one computed upper bound if no need to intersect all bounds"
                                .toString());
                    }
                    result = (types.substitution.A_2) d7.s_2.G0(bounds);
                } else {
                    // Otherwise I0() is taken of every bound, and P5.a_2.D combines the resulting
                    // list into one type.
                    Iterable iterable = d7.s_2.S0(bounds);
                    ArrayList list = new ArrayList<>(d7.p_2.c0(iterable, 10));
                    for (types.substitution.A_2 bound : (Iterable<types.substitution.A_2>) iterable) {
                        list.add(bound.I0());
                    }
                    result = P5.a_2.D(list);
                }
            } else {
                // An empty bound list falls back to eraser.a(typeAttr), the same result as in the
                // visited case.
                result = eraser.a(typeAttr);
            }
        }
        return result;
    }

    /**
     * Kinds 13–16 write s as the cover of the receiver entity and save it through the matching
     * DAO. Every other kind ignores s.
     */
    public final void accept(String s) {
        int selected = kind;
        Object target = receiver;
        switch (selected) {
            case 13:
                {
                    // Each DAO update takes an array, so the entity is wrapped in a one-element
                    // array after its cover is set. The receiver object itself keeps the new
                    // cover.
                    TTSSpeaker[] speakers = new TTSSpeaker[1];
                    (speakers[0] = (TTSSpeaker) target).setCover(s);
                    DatabaseHolder.get().getTtsSpeakerDao().update(speakers);
                    return;
                }
            case 14:
                {
                    LocalTTS[] ttss = new LocalTTS[1];
                    (ttss[0] = (LocalTTS) target).setCover(s);
                    DatabaseHolder.get().getLocalTtsDao().update(ttss);
                    return;
                }
            case 15:
                {
                    LLM[] llms = new LLM[1];
                    (llms[0] = (LLM) target).setCover(s);
                    DatabaseHolder.get().getLlmDao().update(llms);
                    return;
                }
            case 16:
                {
                    Live2dModel[] models = new Live2dModel[1];
                    (models[0] = (Live2dModel) target).setCover(s);
                    DatabaseHolder.get().getLive2dModelDao().update(models);
                    return;
                }
            // Kind 20 lands here and recreates the ConfigActivity receiver without using s.
            default:
                ((ConfigActivity) target).recreate();
                return;
        }
    }
}
