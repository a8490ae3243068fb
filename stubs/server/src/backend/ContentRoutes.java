/*
 * Content routes of the backend stand-in (written for this project, not the real service): venue
 * notes, messages, the user list for messages, support tickets, FAQ and pitch matters. Everything
 * lives in the in-memory store; lists are the caller's, creates add, deletes remove.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

final class ContentRoutes {

    private static final String SUPPORT = "support";

    private final Backend b;

    ContentRoutes(Backend b) {
        this.b = b;
    }

    void register() {
        b.route("Api/GroundManager/Note/List", this::noteList);
        b.route("Api/GroundManager/Note/Create", this::noteCreate);
        b.route("Api/GroundManager/Note/Delete", this::noteDelete);
        b.route("Api/GroundManager/Note/UploadDocumentByte", b::upload);

        b.route("Api/GroundManager/Message/List", this::messageList);
        b.route("Api/GroundManager/Message/ThreadList", this::messageThread);
        b.route("Api/GroundManager/Message/Create", this::messageCreate);
        b.route("Api/GroundManager/Message/UploadDocBytes", b::upload);
        b.route("Api/GroundManager/Assessment/GetUsersListForMessage", this::usersForMessage);

        b.route("Api/GroundManager/Support/List", this::supportList);
        b.route("Api/GroundManager/Support/ThreadList", this::supportThread);
        b.route("Api/GroundManager/Support/Create", this::supportCreate);
        b.route("Api/GroundManager/Support/UploadDocumentBytes", b::upload);

        b.route("Api/GroundManager/FAQ/CategoryList", r -> b.ok("FAQ categories", faqTree(null)));
        b.route("Api/GroundManager/FAQ/List", this::faqList);

        b.route("Api/GroundManager/PitchMatter/List", this::pitchList);
        b.route("Api/GroundManager/PitchMatter/Delete", this::pitchDelete);
        b.route("Api/GroundManager/PitchMatter/Create", this::pitchCreate);
        b.route("Api/GroundManager/PitchMatter/AddImageOfVenue", this::pitchAddImage);
        b.route("Api/GroundManager/PitchMatter/UploadDocBytes", b::upload);
    }

    // ------------------------------------------------------------------ notes

    private Object noteList(Backend.Req r) {
        long venueId = r.ql("venueId", -1);
        JsonArray out = new JsonArray();
        JsonArray all = b.coll("Notes");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject n = all.get(i).getAsJsonObject();
            if (Backend.lng(n, "VenueId", -2) == venueId && r.uid().equals(Backend.str(n, "UserId"))) {
                out.add(noteJson(n));
            }
        }
        return b.ok(out.size() == 0 ? "No notes found" : "Notes", out);
    }

    JsonObject noteJson(JsonObject n) {
        JsonObject v = b.venue(Backend.lng(n, "VenueId", -1));
        return Backend.obj(
                "Id", Backend.lng(n, "Id", 0),
                "Title", Backend.nz(Backend.str(n, "Title")),
                "Text", Backend.nz(Backend.str(n, "Text")),
                "ImagePath", Backend.nz(Backend.str(n, "ImagePath")),
                "CreateDate", Backend.str(n, "CreateDate"),
                "VenueId", Backend.lng(n, "VenueId", 0),
                "VenueName", v == null ? "" : Backend.str(v, "VenueName"),
                "UserId", Backend.str(n, "UserId"));
    }

    private Object noteCreate(Backend.Req r) {
        JsonObject v = b.venue(r.l("VenueId", -1));
        if (v == null) {
            return b.fail("Please select a venue.");
        }
        String title = Backend.nz(r.s("Title")).trim();
        String text = Backend.nz(r.s("Text")).trim();
        if (title.isEmpty() && text.isEmpty()) {
            return b.fail("Please enter a title or a note.");
        }
        JsonObject n = Backend.obj(
                "Id", b.newId(),
                "VenueId", Backend.lng(v, "Id", 0),
                "UserId", r.uid(),
                "Title", title,
                "Text", text,
                "ImagePath", asUrl(r.s("ImagePath")),
                "CreateDate", b.now());
        b.coll("Notes").add(n);
        return b.ok("Note created successfully", noteJson(n));
    }

    private Object noteDelete(Backend.Req r) {
        JsonObject n = b.byId("Notes", r.ql("id", -1));
        if (n == null || !r.uid().equals(Backend.str(n, "UserId"))) {
            return b.fail("Note not found.");
        }
        b.remove("Notes", n);
        return b.ok("Note deleted successfully", null);
    }

    /** A bare stored file name becomes its URL; URLs and blanks stay as they are. */
    private String asUrl(String path) {
        String p = Backend.nz(path).trim();
        if (!p.isEmpty() && !p.contains("/") && b.files.containsKey(p)) {
            return b.fileUrl(p);
        }
        return p;
    }

    private JsonObject ownNote(Backend.Req r, String key) {
        String id = r.s(key);
        if (Backend.blank(id)) {
            return null;
        }
        JsonObject n = b.byId("Notes", Backend.parseLong(id, -1));
        if (n == null || !r.uid().equals(Backend.str(n, "UserId"))) {
            return null;
        }
        return n;
    }

    // ------------------------------------------------------------------ messages

    private List<JsonObject> thread(String collection, long rootId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : b.coll(collection)) {
            JsonObject m = e.getAsJsonObject();
            if (Backend.lng(m, "Id", -1) == rootId || Backend.lng(m, "ParentId", -1) == rootId) {
                out.add(m);
            }
        }
        out.sort((x, y) -> Backend.nz(Backend.str(x, "CreatedDate")).compareTo(Backend.nz(Backend.str(y, "CreatedDate"))));
        return out;
    }

    private static boolean readBy(JsonObject m, String uid) {
        JsonElement e = m.get("ReadBy");
        if (e == null || !e.isJsonArray()) {
            return false;
        }
        for (JsonElement x : e.getAsJsonArray()) {
            if (uid.equals(x.getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static void markRead(JsonObject m, String uid) {
        if (!readBy(m, uid)) {
            JsonElement e = m.get("ReadBy");
            if (e == null || !e.isJsonArray()) {
                m.add("ReadBy", new JsonArray());
            }
            m.getAsJsonArray("ReadBy").add(uid);
        }
    }

    private String name(String uid) {
        if (SUPPORT.equals(uid)) {
            return b.setting("SupportName");
        }
        return Backend.fullName(b.user(uid));
    }

    private String avatar(String uid) {
        JsonObject u = b.user(uid);
        String a = u == null ? null : Backend.str(u, "Avatar");
        return Backend.blank(a) ? null : a;
    }

    private JsonObject messageJson(JsonObject m, JsonObject root) {
        String sender = Backend.str(m, "SenderId");
        String receiver = Backend.str(m, "ReceiverId");
        JsonObject ru = b.user(receiver);
        return Backend.obj(
                "Id", Backend.lng(m, "Id", 0),
                "ParentId", m.get("ParentId") == null || m.get("ParentId").isJsonNull() ? null : Backend.lng(m, "ParentId", 0),
                "Subject", Backend.nz(Backend.str(root, "Subject")),
                "Message", Backend.nz(Backend.str(m, "Message")),
                "Priority", Backend.nz(Backend.str(root, "Priority")),
                "Status", Backend.nz(Backend.str(root, "Status")).isEmpty() ? "Open" : Backend.str(root, "Status"),
                "CreatedDate", Backend.str(m, "CreatedDate"),
                "SenderId", sender,
                "SenderName", name(sender),
                "SenderProfileImage", avatar(sender),
                "ReceiverId", receiver,
                "ReceiverName", name(receiver),
                "ReceiverUserType", ru == null ? "" : Backend.roleLabel(ru),
                "ReceiverEmail", ru == null ? "" : Backend.str(ru, "Email"),
                "ReceiverCustomId", ru == null ? "" : Backend.str(ru, "CustomId"),
                "ReceiverProfileImage", avatar(receiver),
                "AttachedDocPath", Backend.nz(Backend.str(m, "AttachedDocPath")),
                "AttachedDocName", Backend.nz(Backend.str(m, "AttachedDocName")),
                "NoteId", Backend.str(m, "NoteId"));
    }

    private static boolean participant(JsonObject root, String uid) {
        return uid.equals(Backend.str(root, "SenderId")) || uid.equals(Backend.str(root, "ReceiverId"));
    }

    private Object messageList(Backend.Req r) {
        String me = r.uid();
        List<JsonObject[]> rows = new ArrayList<>();
        for (JsonElement e : b.coll("Messages")) {
            JsonObject root = e.getAsJsonObject();
            if (root.get("ParentId") != null && !root.get("ParentId").isJsonNull()) {
                continue;
            }
            if (!participant(root, me)) {
                continue;
            }
            List<JsonObject> t = thread("Messages", Backend.lng(root, "Id", -1));
            rows.add(new JsonObject[]{root, t.get(t.size() - 1)});
        }
        rows.sort((x, y) -> Backend.nz(Backend.str(y[1], "CreatedDate")).compareTo(Backend.nz(Backend.str(x[1], "CreatedDate"))));
        JsonArray out = new JsonArray();
        for (JsonObject[] row : rows) {
            JsonObject root = row[0];
            int unread = 0;
            for (JsonObject m : thread("Messages", Backend.lng(root, "Id", -1))) {
                if (!me.equals(Backend.str(m, "SenderId")) && !readBy(m, me)) {
                    unread++;
                }
            }
            JsonObject o = messageJson(root, root);
            // The list row shows the other participant; its type, e-mail, custom id and picture
            // ride in the Receiver* detail keys the row reads.
            String other = me.equals(Backend.str(root, "SenderId")) ? Backend.str(root, "ReceiverId") : Backend.str(root, "SenderId");
            JsonObject ou = b.user(other);
            o.addProperty("ReceiverUserType", ou == null ? "" : Backend.roleLabel(ou));
            o.addProperty("ReceiverEmail", ou == null ? "" : Backend.str(ou, "Email"));
            o.addProperty("ReceiverCustomId", ou == null ? "" : Backend.str(ou, "CustomId"));
            o.add("ReceiverProfileImage", b.tree(avatar(other)));
            o.addProperty("Message", Backend.nz(Backend.str(row[1], "Message")));
            o.addProperty("CreatedDate", Backend.str(row[1], "CreatedDate"));
            o.addProperty("IsRead", unread == 0);
            o.addProperty("UnReadCount", unread);
            out.add(o);
        }
        return b.ok(out.size() == 0 ? "No messages found" : "Messages", out);
    }

    private JsonObject root(String collection, long id) {
        JsonObject m = b.byId(collection, id);
        if (m != null && m.get("ParentId") != null && !m.get("ParentId").isJsonNull()) {
            m = b.byId(collection, Backend.lng(m, "ParentId", -1));
        }
        return m;
    }

    private Object messageThread(Backend.Req r) {
        JsonObject root = root("Messages", r.ql("parentId", -1));
        if (root == null || !participant(root, r.uid())) {
            return b.fail("Conversation not found.");
        }
        JsonArray out = new JsonArray();
        for (JsonObject m : thread("Messages", Backend.lng(root, "Id", -1))) {
            markRead(m, r.uid());
            JsonObject o = messageJson(m, root);
            o.addProperty("IsRead", true);
            out.add(o);
        }
        return b.ok("Conversation", out);
    }

    private Object messageCreate(Backend.Req r) {
        String me = r.uid();
        JsonObject m = new JsonObject();
        long parentId = r.l("ParentId", 0);
        JsonObject root = null;
        String receiver;
        if (parentId > 0) {
            root = root("Messages", parentId);
            if (root == null || !participant(root, me)) {
                return b.fail("Conversation not found.");
            }
            receiver = me.equals(Backend.str(root, "SenderId")) ? Backend.str(root, "ReceiverId") : Backend.str(root, "SenderId");
        } else {
            receiver = Backend.nz(r.s("ReceiverId")).trim();
            if (b.user(receiver) == null || receiver.equals(me)) {
                return b.fail("Please select a user.");
            }
            if (Backend.blank(r.s("Subject"))) {
                return b.fail("Please enter a subject.");
            }
        }
        String text = Backend.nz(r.s("Message")).trim();
        String doc = asUrl(r.s("AttachedDocPath"));
        JsonObject note = ownNote(r, "NoteId");
        if (!Backend.blank(r.s("NoteId")) && note == null) {
            return b.fail("Note not found.");
        }
        if (note != null) {
            if (text.isEmpty()) {
                String t = Backend.nz(Backend.str(note, "Title"));
                String body = Backend.nz(Backend.str(note, "Text"));
                text = t.isEmpty() ? body : body.isEmpty() ? t : t + ": " + body;
            }
            if (doc.isEmpty()) {
                doc = Backend.nz(Backend.str(note, "ImagePath"));
            }
            m.addProperty("NoteId", Backend.str(note, "Id"));
        }
        if (text.isEmpty() && doc.isEmpty()) {
            return b.fail("Please enter a message.");
        }
        String docName = Backend.nz(r.s("AttachedDocName")).trim();
        if (docName.isEmpty() && !doc.isEmpty()) {
            docName = doc.substring(doc.lastIndexOf('/') + 1);
        }
        m.addProperty("Id", b.newId());
        m.add("ParentId", root == null ? null : new JsonPrimitive(Backend.lng(root, "Id", 0)));
        m.addProperty("SenderId", me);
        m.addProperty("ReceiverId", receiver);
        String subject = Backend.nz(r.s("Subject")).trim();
        String priority = Backend.nz(r.s("Priority")).trim();
        m.addProperty("Subject", root != null && subject.isEmpty() ? Backend.str(root, "Subject") : subject);
        m.addProperty("Priority", priority.isEmpty() ? (root != null ? Backend.str(root, "Priority") : "Medium") : priority);
        m.addProperty("Message", text);
        m.addProperty("AttachedDocPath", doc);
        m.addProperty("AttachedDocName", docName);
        m.addProperty("Status", "Open");
        m.addProperty("CreatedDate", b.now());
        JsonArray readBy = new JsonArray();
        readBy.add(me);
        m.add("ReadBy", readBy);
        b.coll("Messages").add(m);
        return b.ok("Message sent successfully", messageJson(m, root == null ? m : root));
    }

    private Object usersForMessage(Backend.Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : b.coll("Users")) {
            JsonObject u = e.getAsJsonObject();
            if (r.uid().equals(Backend.str(u, "UserId"))) {
                continue;
            }
            out.add(Backend.obj(
                    "UserId", Backend.str(u, "UserId"),
                    "Name", Backend.fullName(u),
                    "Email", Backend.str(u, "Email"),
                    "Role", Backend.roleLabel(u),
                    "CustomId", Backend.str(u, "CustomId"),
                    "IsSelected", false));
        }
        return b.ok("Users", out);
    }

    // ------------------------------------------------------------------ support

    private JsonObject ticketJson(JsonObject m, JsonObject root) {
        String sender = Backend.str(m, "SenderId");
        boolean resolved = "Resolved".equalsIgnoreCase(Backend.str(root, "Status"));
        String receiverName = SUPPORT.equals(sender) ? name(Backend.str(root, "SenderId")) : b.setting("SupportName");
        return Backend.obj(
                "Id", Backend.lng(m, "Id", 0),
                "ParentId", m.get("ParentId") == null || m.get("ParentId").isJsonNull() ? null : Backend.lng(m, "ParentId", 0),
                "Subject", Backend.nz(Backend.str(root, "Subject")),
                "Message", Backend.nz(Backend.str(m, "Message")),
                "Priority", Backend.nz(Backend.str(root, "Priority")).isEmpty() ? "Medium" : Backend.str(root, "Priority"),
                "Status", resolved ? "Resolved" : "Open",
                "SenderId", sender,
                "SenderName", name(sender),
                "SenderProfileImage", avatar(sender),
                "ReceiverName", receiverName,
                "CreatedDate", Backend.str(m, "CreatedDate"),
                "AttachedDocPath", Backend.nz(Backend.str(m, "AttachedDocPath")),
                "AttachedDocName", Backend.nz(Backend.str(m, "AttachedDocName")),
                // The ticket's own row carries its resolved flag; replies are not tickets.
                "IsResolved", resolved && Backend.lng(m, "Id", 0) == Backend.lng(root, "Id", -1));
    }

    private Object supportList(Backend.Req r) {
        String me = r.uid();
        JsonArray out = new JsonArray();
        List<JsonObject> roots = new ArrayList<>();
        for (JsonElement e : b.coll("SupportTickets")) {
            roots.add(e.getAsJsonObject());
        }
        // Oldest first: the app reverses the list to show the newest ticket on top.
        roots.sort((x, y) -> Backend.nz(Backend.str(x, "CreatedDate")).compareTo(Backend.nz(Backend.str(y, "CreatedDate"))));
        for (JsonObject root : roots) {
            if ((root.get("ParentId") != null && !root.get("ParentId").isJsonNull()) || !me.equals(Backend.str(root, "SenderId"))) {
                continue;
            }
            int unread = 0;
            for (JsonObject m : thread("SupportTickets", Backend.lng(root, "Id", -1))) {
                if (!me.equals(Backend.str(m, "SenderId")) && !readBy(m, me)) {
                    unread++;
                }
            }
            JsonObject o = ticketJson(root, root);
            o.addProperty("IsRead", unread == 0);
            o.addProperty("UnReadCount", unread);
            out.add(o);
        }
        return b.ok(out.size() == 0 ? "No tickets found" : "Tickets", out);
    }

    private Object supportThread(Backend.Req r) {
        JsonObject root = root("SupportTickets", r.ql("parentId", -1));
        if (root == null || !r.uid().equals(Backend.str(root, "SenderId"))) {
            return b.fail("Ticket not found.");
        }
        JsonArray out = new JsonArray();
        for (JsonObject m : thread("SupportTickets", Backend.lng(root, "Id", -1))) {
            markRead(m, r.uid());
            out.add(ticketJson(m, root));
        }
        return b.ok("Ticket", out);
    }

    private Object supportCreate(Backend.Req r) {
        String me = r.uid();
        long parentId = r.l("ParentId", 0);
        JsonObject root = null;
        if (parentId > 0) {
            root = root("SupportTickets", parentId);
            if (root == null || !me.equals(Backend.str(root, "SenderId"))) {
                return b.fail("Ticket not found.");
            }
            if ("Resolved".equalsIgnoreCase(Backend.str(root, "Status"))) {
                return b.fail("This ticket is resolved.");
            }
        } else if (Backend.blank(r.s("Subject"))) {
            return b.fail("Please enter a subject.");
        }
        String text = Backend.nz(r.s("Message")).trim();
        String doc = asUrl(r.s("AttachedDocPath"));
        JsonObject note = ownNote(r, "NoteId");
        if (!Backend.blank(r.s("NoteId")) && note == null) {
            return b.fail("Note not found.");
        }
        if (note != null) {
            if (text.isEmpty()) {
                String t = Backend.nz(Backend.str(note, "Title"));
                String body = Backend.nz(Backend.str(note, "Text"));
                text = t.isEmpty() ? body : body.isEmpty() ? t : t + ": " + body;
            }
            if (doc.isEmpty()) {
                doc = Backend.nz(Backend.str(note, "ImagePath"));
            }
        }
        if (text.isEmpty() && doc.isEmpty()) {
            return b.fail("Please enter a message.");
        }
        String docName = Backend.nz(r.s("AttachedDocName")).trim();
        if (docName.isEmpty() && !doc.isEmpty()) {
            docName = doc.substring(doc.lastIndexOf('/') + 1);
        }
        String priority = Backend.nz(r.s("Priority")).trim();
        JsonObject m = new JsonObject();
        m.addProperty("Id", b.newId());
        m.add("ParentId", root == null ? null : new JsonPrimitive(Backend.lng(root, "Id", 0)));
        m.addProperty("SenderId", me);
        m.addProperty("Subject", root != null ? Backend.str(root, "Subject") : r.s("Subject").trim());
        m.addProperty("Priority", priority.isEmpty() ? (root != null ? Backend.str(root, "Priority") : "Medium") : priority);
        m.addProperty("Message", text);
        m.addProperty("AttachedDocPath", doc);
        m.addProperty("AttachedDocName", docName);
        m.addProperty("Status", "Open");
        m.addProperty("CreatedDate", b.now());
        m.addProperty("TicketToken", "TKT-" + Backend.str(m, "Id"));
        JsonArray readBy = new JsonArray();
        readBy.add(me);
        m.add("ReadBy", readBy);
        b.coll("SupportTickets").add(m);
        JsonObject data = ticketJson(m, root == null ? m : root);
        data.addProperty("TicketToken", Backend.str(m, "TicketToken"));
        data.addProperty("IsDeleted", false);
        return b.ok(root == null ? "Ticket created successfully" : "Reply sent successfully", data);
    }

    // ------------------------------------------------------------------ FAQ

    private JsonArray faqTree(Long parent) {
        JsonArray out = new JsonArray();
        for (JsonElement e : b.coll("FaqCategories")) {
            JsonObject c = e.getAsJsonObject();
            JsonElement p = c.get("ParentId");
            boolean top = p == null || p.isJsonNull();
            if (parent == null ? top : !top && p.getAsLong() == parent) {
                long id = Backend.lng(c, "Id", 0);
                out.add(Backend.obj("Id", id, "Name", Backend.str(c, "Name"), "ParentId", parent,
                        "SubCategoryList", faqTree(id)));
            }
        }
        return out;
    }

    private Object faqList(Backend.Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : b.coll("Faqs")) {
            JsonObject f = e.getAsJsonObject();
            JsonObject cat = b.byId("FaqCategories", Backend.lng(f, "FAQCategoryId", -1));
            JsonObject parent = cat == null ? null : b.byId("FaqCategories", Backend.lng(cat, "ParentId", -1));
            out.add(Backend.obj(
                    "Id", Backend.lng(f, "Id", 0),
                    "FAQCategoryId", Backend.lng(f, "FAQCategoryId", 0),
                    "CategoryName", cat == null ? "" : Backend.str(cat, "Name"),
                    "ParentCategoryId", parent == null ? null : Backend.lng(parent, "Id", 0),
                    "ParentCategoryName", parent == null ? "" : Backend.str(parent, "Name"),
                    "Question", Backend.str(f, "Question"),
                    "Answer", Backend.str(f, "Answer"),
                    "ImagePath", Backend.blank(Backend.str(f, "ImagePath")) ? null : Backend.str(f, "ImagePath"),
                    "IsDeleted", false,
                    "CategoryList", null));
        }
        return b.ok("FAQ", out);
    }

    // ------------------------------------------------------------------ pitch matters

    private JsonObject pitchJson(JsonObject p) {
        JsonObject v = b.venue(Backend.lng(p, "VenueId", -1));
        return Backend.obj(
                "Id", Backend.lng(p, "Id", 0),
                "PitchMatterId", Backend.str(p, "Id"),
                "Title", Backend.nz(Backend.str(p, "Title")),
                "Text", Backend.nz(Backend.str(p, "Text")),
                "ImagePath", Backend.blank(Backend.str(p, "ImagePath")) ? null : Backend.str(p, "ImagePath"),
                "Priority", Backend.nz(Backend.str(p, "Priority")),
                "Status", Backend.nz(Backend.str(p, "Status")),
                "Solution", Backend.nz(Backend.str(p, "Solution")),
                "CreateDate", Backend.str(p, "CreateDate"),
                "VenueId", Backend.lng(p, "VenueId", 0),
                "VenueName", v == null ? "" : Backend.str(v, "VenueName"),
                "AspNetUserId", Backend.str(p, "UserId"),
                "SenderName", name(Backend.str(p, "UserId")));
    }

    private Object pitchList(Backend.Req r) {
        long venueId = r.ql("venueId", -1);
        JsonArray out = new JsonArray();
        JsonArray all = b.coll("PitchMatters");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject p = all.get(i).getAsJsonObject();
            if (Backend.lng(p, "VenueId", -2) == venueId && r.uid().equals(Backend.str(p, "UserId"))) {
                out.add(pitchJson(p));
            }
        }
        return b.ok(out.size() == 0 ? "No pitch matters found" : "Pitch matters", out);
    }

    private Object pitchDelete(Backend.Req r) {
        JsonObject p = b.byId("PitchMatters", r.ql("id", -1));
        if (p == null || !r.uid().equals(Backend.str(p, "UserId"))) {
            return b.fail("Pitch matter not found.");
        }
        b.remove("PitchMatters", p);
        return b.ok("Pitch matter deleted successfully", null);
    }

    private JsonObject addPitch(Backend.Req r, long venueId, String title, String text, String image) {
        String priority = Backend.nz(r.s("Priority")).trim();
        JsonObject p = Backend.obj(
                "Id", b.newId(),
                "VenueId", venueId,
                "UserId", r.uid(),
                "Title", title,
                "Text", text,
                "ImagePath", image,
                "Priority", priority.isEmpty() ? "Medium" : priority,
                "Status", "Open",
                "Solution", "",
                "CreateDate", b.now());
        b.coll("PitchMatters").add(p);
        return p;
    }

    private Object pitchCreate(Backend.Req r) {
        JsonObject note = ownNote(r, "SelectedNoteId");
        if (note == null) {
            note = ownNote(r, "NoteId");
        }
        if (note == null) {
            return b.fail("Please select a note.");
        }
        JsonObject p = addPitch(r, Backend.lng(note, "VenueId", 0), Backend.nz(Backend.str(note, "Title")),
                Backend.nz(Backend.str(note, "Text")), Backend.nz(Backend.str(note, "ImagePath")));
        p.addProperty("NoteId", Backend.lng(note, "Id", 0));
        return b.ok("Pitch matter created successfully", pitchJson(p));
    }

    private Object pitchAddImage(Backend.Req r) {
        JsonObject v = b.venue(r.l("VenueId", -1));
        if (v == null) {
            return b.fail("Please select a venue.");
        }
        String title = Backend.nz(r.s("Title")).trim();
        String text = Backend.nz(r.s("Text")).trim();
        if (title.isEmpty()) {
            return b.fail("Please enter a title.");
        }
        JsonObject p = addPitch(r, Backend.lng(v, "Id", 0), title, text, asUrl(r.s("ImagePath")));
        return b.ok("Pitch matter created successfully", pitchJson(p));
    }
}
