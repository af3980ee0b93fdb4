// Stands in for the app's own backend (not available here): part of its replacement, see ReplacementServer.
package com.evlelix.stubs.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Mails (站内信: personalcenter.api.UserApi querymaillist, querymail, deletemail) and interaction
 * messages (replies, likes and rewards on one's topics: api.InteractionApi). Each user sees only
 * their own. Others post them through {@link PersonalStore#sendMail} and
 * {@link PersonalStore#addInteraction}; the envelope's mailCount, unreadReplyCount and
 * unreadZanCount follow them.
 */
final class MessageHandlers {
    private static final String[] INTERACTION_TYPES = {"REPLY", "LIKE", "REWARD"};

    private final Store store;
    private final PersonalStore data;

    private MessageHandlers(Store store) {
        this.store = store;
        this.data = store.personal();
    }

    static void install(Router router, Store store) {
        MessageHandlers h = new MessageHandlers(store);
        router.add("api/user/querymaillist.do", h::queryMails);
        router.add("api/user/querymail.do", h::readMail);
        router.add("api/user/deletemail.do", h::deleteMail);
        router.add("api/forum/queryinteractionunread.do", h::unreadInteractions);
        router.add("api/forum/readallinteractions.do", h::readAllInteractions);
        router.add("api/forum/queryinteractionmessages.do", h::queryInteractions);
        router.add("api/forum/readinteraction.do", h::readInteraction);
        router.add("api/forum/deleteinteraction.do", h::deleteInteraction);
    }

    // ------------------------------------------------------------------ mails

    /** The caller's mails matching criteria (category, readed, title like), in order, paged; 700 for none. */
    private Object queryMails(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        List<PersonalStore.MailRecord> own = new ArrayList<>();
        for (PersonalStore.MailRecord m : data.mails) {
            if (m.owner == u.id) {
                own.add(m);
            }
        }
        return PersonalHandlers.page(Criteria.select(own, c.text("criteria"), c.text("order"), store),
                c.integer("page"));
    }

    private PersonalStore.MailRecord ownMail(Call c, UserRecord u) throws ApiError {
        int id = c.requiredInt("id");
        for (PersonalStore.MailRecord m : data.mails) {
            if (m.id == id && m.owner == u.id) {
                return m;
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "站内信不存在");
    }

    /** id: one of the caller's mails, which reading marks read. */
    private Object readMail(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        PersonalStore.MailRecord m = ownMail(c, u);
        m.readed = true;
        data.countMails(u);
        return Reply.data(m);
    }

    private Object deleteMail(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        data.mails.remove(ownMail(c, u));
        data.countMails(u);
        return Reply.ok();
    }

    // ------------------------------------------------------------------ interaction messages

    private List<PersonalStore.InteractionRecord> own(UserRecord u, String type) {
        List<PersonalStore.InteractionRecord> list = new ArrayList<>();
        for (PersonalStore.InteractionRecord m : data.interactions) {
            if (m.recipientUid == u.id && (type == null || type.equals(m.type))) {
                list.add(0, m);
            }
        }
        return list;
    }

    /** {REPLY: n, LIKE: n, REWARD: n}: the caller's unread messages of each type. */
    private Object unreadInteractions(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        JsonObject counts = new JsonObject();
        for (String type : INTERACTION_TYPES) {
            int n = 0;
            for (PersonalStore.InteractionRecord m : own(u, type)) {
                if (!m.read) {
                    n++;
                }
            }
            counts.addProperty(type, n);
        }
        return Reply.data(counts);
    }

    private Object readAllInteractions(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        for (PersonalStore.InteractionRecord m : own(u, null)) {
            m.read = true;
        }
        data.countInteractions(u);
        return Reply.ok();
    }

    /** type (REPLY, LIKE or REWARD), page: the caller's messages of the type, newest first. */
    private Object queryInteractions(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        return Reply.page(own(u, c.text("type")), c.integer("page"));
    }

    private PersonalStore.InteractionRecord ownInteraction(Call c, UserRecord u) throws ApiError {
        long id = Long.parseLong(c.required("id"));
        for (PersonalStore.InteractionRecord m : data.interactions) {
            if (m.id == id && m.recipientUid == u.id) {
                return m;
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "互动消息不存在");
    }

    private Object readInteraction(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        ownInteraction(c, u).read = true;
        data.countInteractions(u);
        return Reply.ok();
    }

    private Object deleteInteraction(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        PersonalStore.InteractionRecord m = ownInteraction(c, u);
        for (Iterator<PersonalStore.InteractionRecord> it = data.interactions.iterator(); it.hasNext(); ) {
            if (it.next() == m) {
                it.remove();
            }
        }
        data.countInteractions(u);
        return Reply.ok();
    }
}
