// Stands in for the app's own backend (not available here): part of its replacement, see ReplacementServer.
package com.evlelix.stubs.server;

import com.elvator.enumrate.Relationship;
import com.elvator.enumrate.TopicDeleteType;
import com.evlelix.stubs.server.ForumStore.ActionRow;
import com.evlelix.stubs.server.ForumStore.TopicRow;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The user's own forum lists and relations: a user's replies, my replies and the
 * replies to me (by topic), my friends' topics (the friends SocialStore keeps), the discussions I joined
 * and clearing my visits;
 * the user relations themselves are SocialHandlers'. Paths and fields are those of the app's Retrofit
 * interfaces (api.ForumApi, ReplyListApi, ReplyMeListApi, FriendTopicListApi, ClearVisitApi). Lists come
 * newest first.
 */
final class MyForumHandlers {
    private final Store store;
    private final ForumStore forum;
    private final ForumHandlers read;

    private MyForumHandlers(Store store, ForumHandlers read) {
        this.store = store;
        this.forum = ForumStore.of(store);
        this.read = read;
    }

    static void install(Router router, Store store, ForumHandlers read) {
        MyForumHandlers h = new MyForumHandlers(store, read);
        router.add("api/forum/queryuserreplylist.do", h::userReplies);
        router.add("api/forum/queryreplylist.do", c -> h.replies(c, c.requireUser().id));
        router.add("api/forum/queryreplymelist.do", h::repliesToMe);
        router.add("api/forum/queryfriendlist.do", h::friendTopics);
        router.add("api/forum/querytopicgambitlist.do", h::joinedDiscussions);
        router.add("api/forum/clearvisit.do", h::clearVisits);
    }

    /** The replies the viewer may read, newest first, that the filter keeps. */
    private List<TopicRow> replies(UserRecord viewer, java.util.function.Predicate<TopicRow> keep) {
        List<TopicRow> out = new ArrayList<>();
        for (TopicRow r : forum.topics.values()) {
            if (r.tid > 0 && r.deleteType == TopicDeleteType.NORMAL && keep.test(r)) {
                TopicRow top = forum.topics.get(r.tid);
                if (top != null && read.canSee(top, viewer)) {
                    out.add(r);
                }
            }
        }
        out.sort((a, b) -> Integer.compare(b.id, a.id));
        return out;
    }

    /**
     * The topics the replies belong to, the one with the latest reply first, each carrying the
     * replies (followedReplies, oldest first, each with the user it answers) and, as its abstract,
     * the latest one's text.
     */
    private JsonObject byTopic(List<TopicRow> replies, Integer page, UserRecord viewer) {
        Map<Integer, List<TopicRow>> groups = new LinkedHashMap<>();
        for (TopicRow r : replies) {
            groups.computeIfAbsent(r.tid, k -> new ArrayList<>()).add(r);
        }
        List<TopicRow> topics = new ArrayList<>();
        for (Integer tid : groups.keySet()) {
            topics.add(forum.topics.get(tid));
        }
        JsonObject out = read.topicPage(topics, page, Reply.DEFAULT_PAGE_SIZE, viewer, forum.topics.values());
        for (JsonElement e : out.getAsJsonArray("items")) {
            JsonObject topic = e.getAsJsonObject();
            List<TopicRow> rs = groups.get(topic.get("id").getAsInt());
            JsonArray followed = new JsonArray();
            for (int i = rs.size() - 1; i >= 0; i--) {
                JsonObject reply = read.topicJson(rs.get(i), viewer, forum.topics.values());
                if (!reply.has("targetUser")) {
                    // A reply on the topic answers the topic's poster.
                    reply.add("targetUser", read.userJson(forum.topics.get(rs.get(i).tid).uid));
                }
                followed.add(reply);
            }
            topic.add("followedReplies", followed);
            topic.addProperty("abstr", ForumHandlers.abstractOf(rs.get(0).content));
        }
        return out;
    }

    /** queryuserreplylist.do: uid, page; the topics the user replied in (his latest reply as their abstract). */
    private Object userReplies(Call c) throws ApiError {
        return replies(c, c.requiredInt("uid"));
    }

    private Object replies(Call c, int uid) throws ApiError {
        UserRecord viewer = c.user();
        return byTopic(replies(viewer, r -> r.uid == uid), c.integer("page"), viewer);
    }

    /** queryreplymelist.do: page; the floors of my topics and the replies answering me, not my own, by topic. */
    private Object repliesToMe(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        List<TopicRow> rows = replies(u, r -> r.uid != u.id
                && (r.targetUid == u.id || (r.rid == 0 && forum.topics.get(r.tid).uid == u.id)));
        return byTopic(rows, c.integer("page"), u);
    }

    /** queryfriendlist.do: page, criteria, order; the topics of the user's friends. */
    private Object friendTopics(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        Set<Integer> friends = new HashSet<>();
        for (SocialStore.Relation r : SocialStore.of(store).relationsOf(u.id)) {
            if (r.relation == Relationship.FRIEND && r.vs) {
                friends.add(r.tid);
            }
        }
        String criteria = c.text("criteria");
        List<TopicRow> rows = read.topLevel(forum.topics.values(), null, criteria, u);
        rows.removeIf(t -> !friends.contains(t.uid));
        rows = read.sorted(rows, criteria, c.text("order"), false);
        return read.topicPage(rows, c.integer("page"), Reply.DEFAULT_PAGE_SIZE, u, forum.topics.values());
    }

    /** querytopicgambitlist.do: page, criteria, order; the topics of discussion (gambit) sections the user posted or replied in. */
    private Object joinedDiscussions(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        String criteria = c.text("criteria");
        List<TopicRow> rows = read.topLevel(forum.topics.values(), null, criteria, u);
        rows.removeIf(t -> !t.gambit || (t.uid != u.id && forum.repliesOf(t.id).stream().noneMatch(r -> r.uid == u.id)));
        rows = read.sorted(rows, criteria, c.text("order"), false);
        return read.topicPage(rows, c.integer("page"), Reply.DEFAULT_PAGE_SIZE, u, forum.topics.values());
    }

    /** clearvisit.do: forgets the topics the user visited. */
    private Object clearVisits(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        forum.actions.removeIf((ActionRow a) -> a.uid == u.id && a.action.equals("VISIT"));
        return Reply.ok();
    }
}
