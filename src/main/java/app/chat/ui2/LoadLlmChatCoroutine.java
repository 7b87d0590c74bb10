/*
 * Opens or creates the chat tied to one LLM and publishes it to a TtsChatViewModel. If the DAO
 * finds a chat for the LLM's id, its settings are applied and it is posted as currentChat. Its
 * messages are then loaded, renamed to the view model's character and user names, and posted.
 * Otherwise a new chat is inserted and posted, and no message list is posted.
 */
package app.chat.ui2;

import java.util.ArrayList;

import app.database.AppContainer;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import ltd.finelink.chat.data.entities.Chat;
import ltd.finelink.chat.data.entities.LLM;
import ltd.finelink.chat.data.entities.Message;

public final class LoadLlmChatCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LLM llm;
    public final TtsChatViewModel viewModel;

    public LoadLlmChatCoroutine(LLM llm, TtsChatViewModel chatViewModel, Continuation continuation) {
        super(2, continuation);
        this.llm = llm;
        this.viewModel = chatViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new LoadLlmChatCoroutine(this.llm, this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((LoadLlmChatCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        Chat chatByLlm = AppContainer.getDatabase().chatDao().getChatByLlm(this.llm.getId());
        Unit unit = Unit.INSTANCE;
        TtsChatViewModel chatViewModel = this.viewModel;
        if (chatByLlm != null) {
            chatViewModel.applyChat(chatByLlm);
            // postValue works from any thread and hands the value to observers on the main thread.
            chatViewModel.currentChat.postValue(chatByLlm);
            ArrayList<Message> messages = AppContainer.getDatabase().messageDao().getMessagesByChatId(chatByLlm.getId());
            for (Message message : messages) {
                // An empty name leaves the stored names as they are; AI messages take
                // characterName and all others take userName. Example: with characterName set and
                // userName empty, only the AI messages are renamed.
                if (chatViewModel.characterName.length() > 0 && message.isAI()) {
                    message.setName(chatViewModel.characterName);
                }
                if (chatViewModel.userName.length() > 0 && !message.isAI()) {
                    message.setName(chatViewModel.userName);
                }
            }
            // Only the newest message can be flagged as last, and only when it is from the AI.
            // An empty list sets no flag.
            if (messages.size() > 0) {
                // getOrNull at size - 1 reads the newest message; the size check above keeps that
                // index at 0 or more.
                Message indexedMessage = (Message) kotlin.collections.CollectionsKt.getOrNull(messages, messages.size() - 1);
                if (indexedMessage != null && indexedMessage.isAI()) {
                    indexedMessage.setLast(true);
                }
            }
            // The list is posted after renaming and flagging, so observers get the edited
            // messages.
            chatViewModel.messages.postValue(messages);
        } else {
            // Apart from the current time and this LLM's id, every field takes the entity's default.
            Chat chat = new Chat(System.currentTimeMillis(), "", "", "", System.currentTimeMillis(), null, this.llm.getId(), null, null, "", "", 2048, null, "zh", true, false, true, false, false, false, false, false, false, null);
            // The chat is inserted before it is posted, so an observer that queries the database
            // can find it.
            AppContainer.getDatabase().chatDao().insertChats(chat);
            chatViewModel.currentChat.postValue(chat);
        }
        return unit;
    }
}
