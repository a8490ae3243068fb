/*
 * Assessment routes of the backend stand-in (written for this project, not the real service):
 * assessment types and their metadata, test condition (creates the assessment request), venue info,
 * shared users, shared assessments, image upload and submit. The answers themselves live in the
 * Firestore stand-in document <FirestoreCollectionPath>/<AssessmentRequestId>; Submit reads that
 * document and computes the report (ReportRoutes.build).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;

/**
 * Registers assessment endpoints on the shared Backend and keeps each assessment as a JsonObject
 * in the "Assessments" collection, found by its AssessmentRequestId. addCondition creates a record
 * through newAssessment with a fresh b.newId() request id, the checked condition fields and an
 * optional signature file. saveVenueInfo later merges the Usage, Lighting and UnderSoilHeating
 * blocks through copyBlock and replaces SharedUsers with matching registered users, leaving out
 * the owner. infoById, saveVenueInfo and submit go through canEdit, so only the owner or a shared
 * user reaches a record there, and info() turns a record plus its venue into the response shape.
 * submit needs the Firestore document of the request, marks both that document and the record as
 * submitted, and adds the report from ReportRoutes.build to "Reports"; a submitted record then
 * rejects further saves and submits.
 */
final class AssessmentRoutes {

    private final Backend b;

    AssessmentRoutes(Backend b) {
        this.b = b;
    }

    void register() {
        b.route("Api/GroundManager/Assessment/GetMyAssessmentType", this::myTypes);
        b.route("Api/GroundManager/Assessment/Offline/GetMyAssessmentType", this::myTypes);
        b.route("Api/GroundManager/Assessment/GetMetadata", this::metadata);
        b.route("Api/GroundManager/Assessment/AddCondition", this::addCondition);
        b.route("Api/GroundManager/Assessment/GetRecentAssessmentInfo", this::recent);
        b.route("Api/GroundManager/Assessment/GetAssessmentInfoById", this::infoById);
        b.route("Api/GroundManager/Assessment/SaveVenueInfo", this::saveVenueInfo);
        b.route("Api/GroundManager/Assessment/GetSharedUsersListByVenue", this::sharedUsers);
        b.route("Api/GroundManager/Assessment/GetSharedUsersList", this::sharedUsers);
        b.route("Api/GroundManager/Assessment/GetSharedAssessment", this::sharedAssessments);
        b.route("Api/GroundManager/Assessment/UploadImage", b::upload);
        b.route("Api/GroundManager/Assessment/Submit", this::submit);
    }

    // ------------------------------------------------------------------ types and metadata

    static JsonObject type(Backend b, long id) {
        return b.byId("AssessmentTypes", id);
    }

    private boolean userHasType(JsonObject user, long typeId) {
        JsonElement ids = user.get("AssessmentTypeIds");
        if (ids == null || !ids.isJsonArray()) {
            return true;
        }
        for (JsonElement e : ids.getAsJsonArray()) {
            if (e.getAsLong() == typeId) {
                return true;
            }
        }
        return false;
    }

    private Object myTypes(Backend.Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : b.coll("AssessmentTypes")) {
            JsonObject t = e.getAsJsonObject();
            long id = Backend.lng(t, "Id", 0);
            if (userHasType(r.user, id)) {
                out.add(Backend.obj("Id", id, "Name", Backend.str(t, "Name"), "MetaData", t.get("MetaData").deepCopy()));
            }
        }
        return b.ok(out.size() == 0 ? "No assessment type is assigned to you" : "Assessment types", out);
    }

    private Object metadata(Backend.Req r) {
        JsonObject t = type(b, r.ql("assessmentTypeId", -1));
        if (t == null) {
            return b.fail("Assessment type not found.");
        }
        return b.ok("Assessment metadata", t.get("MetaData").deepCopy());
    }

    // ------------------------------------------------------------------ assessment records

    JsonObject assessment(long requestId) {
        for (JsonElement e : b.coll("Assessments")) {
            if (Backend.lng(e.getAsJsonObject(), "AssessmentRequestId", -1) == requestId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static boolean sharedWith(JsonObject a, JsonObject user) {
        JsonElement users = a.get("SharedUsers");
        if (users == null || !users.isJsonArray()) {
            return false;
        }
        String uid = Backend.str(user, "UserId");
        String email = Backend.str(user, "Email");
        for (JsonElement e : users.getAsJsonArray()) {
            JsonObject s = e.getAsJsonObject();
            if (uid.equals(Backend.str(s, "UserId")) || (email != null && email.equalsIgnoreCase(Backend.str(s, "Email")))) {
                return true;
            }
        }
        return false;
    }

    static boolean canEdit(JsonObject a, JsonObject user) {
        return Backend.str(user, "UserId").equals(Backend.str(a, "OwnerUserId")) || sharedWith(a, user);
    }

    /** A new assessment record with empty venue-info blocks (Id 0 = not saved yet). */
    static JsonObject newAssessment(Backend b, long requestId, long typeId, long venueId, String owner, LocalDateTime when) {
        JsonObject a = new JsonObject();
        a.addProperty("AssessmentRequestId", requestId);
        a.addProperty("AssessmentTypeId", typeId);
        a.addProperty("VenueId", venueId);
        a.addProperty("OwnerUserId", owner);
        a.addProperty("Submitted", false);
        a.addProperty("CreateDate", Backend.stamp(when));
        a.addProperty("UpdateDate", Backend.stamp(when));
        a.add("SharedUsers", new JsonArray());
        a.add("Condition", Backend.obj("Id", b.newId(), "Date", Backend.stamp(when), "SurfaceConditionName", "",
                "SurfaceTemperature", "", "SignaturePath", "", "ReportNumber", "RPT-" + venueId + "-" + requestId));
        a.add("Usage", Backend.obj("Id", 0, "AccumulativeNumberFootball", 0, "AccumulativeNumberRugby", 0,
                "HoursLastTestSince", 0, "NumberOfLastTests", 0));
        a.add("Lighting", Backend.obj("Id", 0, "BulbModelNumber", "", "BulbType", "N/A", "BulbWattage", 0,
                "LightingHours", 0, "NumberOfRings", 0));
        a.add("UnderSoilHeating", Backend.obj("Id", 0, "AirSystemName", "", "IsAirSystem", false,
                "NumberOfDaysLastTests", 0, "GroundTemprature", 0));
        return a;
    }

    /** Copies the numeric/text fields of a venue-info block; numbers become whole numbers (the app's models mix Long and double). */
    static void copyBlock(Backend b, JsonObject into, JsonObject from) {
        for (String k : into.keySet().toArray(new String[0])) {
            if (k.equals("Id")) {
                continue;
            }
            JsonElement v = Backend.field(from, k);
            if (v == null || v.isJsonNull()) {
                continue;
            }
            JsonElement cur = into.get(k);
            if (cur != null && cur.isJsonPrimitive() && cur.getAsJsonPrimitive().isNumber()) {
                into.addProperty(k, Math.round(Backend.dbl(from, k, 0)));
            } else if (cur != null && cur.isJsonPrimitive() && cur.getAsJsonPrimitive().isBoolean()) {
                into.addProperty(k, Backend.bool(from, k));
            } else {
                into.addProperty(k, Backend.nz(Backend.str(from, k)));
            }
        }
        long id = Backend.lng(from, "Id", 0);
        if (Backend.lng(into, "Id", 0) == 0) {
            into.addProperty("Id", id > 0 ? id : b.newId());
        }
    }

    private static JsonElement temperature(String s, boolean numericOnly) {
        if (s != null) {
            try {
                double d = Double.parseDouble(s.trim());
                return d == Math.rint(d) ? new JsonPrimitive(Math.round(d)) : new JsonPrimitive(d);
            } catch (NumberFormatException ignored) {
                // not a number
            }
        }
        return numericOnly || s == null ? JsonNull.INSTANCE : new JsonPrimitive(s);
    }

    /** Venue info of a request: GetRecentAssessmentInfo / GetAssessmentInfoById / SavedVenue / shared Datum. */
    JsonObject info(JsonObject a, boolean numericTemperature) {
        long req = Backend.lng(a, "AssessmentRequestId", 0);
        long venueId = Backend.lng(a, "VenueId", 0);
        JsonObject v = b.venue(venueId);
        JsonObject c = a.getAsJsonObject("Condition");
        JsonObject cond = Backend.obj(
                "Id", Backend.lng(c, "Id", 0),
                "Date", Backend.str(c, "Date"),
                "VenueId", venueId,
                "AssessmentRequestId", req,
                "ReportNumber", Backend.str(c, "ReportNumber"),
                "SurfaceTemperature", temperature(Backend.str(c, "SurfaceTemperature"), numericTemperature),
                "SignaturePath", Backend.nz(Backend.str(c, "SignaturePath")),
                "SignatureData", null,
                "IsActive", true,
                "IsDelete", false,
                "CreateDate", Backend.str(a, "CreateDate"),
                "UpdateDate", Backend.str(a, "UpdateDate"),
                "SurfaceConditionName", Backend.nz(Backend.str(c, "SurfaceConditionName")),
                "AssessmentTypeId", Backend.lng(a, "AssessmentTypeId", 0));
        JsonObject o = new JsonObject();
        o.add("Condition", cond);
        for (String block : new String[]{"Usage", "Lighting", "UnderSoilHeating"}) {
            JsonObject x = a.getAsJsonObject(block).deepCopy();
            x.addProperty("AssessmentRequestId", req);
            o.add(block, x);
        }
        JsonArray users = new JsonArray();
        for (JsonElement e : a.getAsJsonArray("SharedUsers")) {
            JsonObject s = e.getAsJsonObject();
            users.add(Backend.obj("Email", Backend.str(s, "Email"), "UserId", Backend.str(s, "UserId"), "Name", Backend.str(s, "Name")));
        }
        o.add("ShareTest", Backend.obj("AssessmentRequestId", req, "Users", users));
        o.addProperty("ReportNo", Backend.str(c, "ReportNumber"));
        o.addProperty("ReportDate", Backend.str(a, Backend.bool(a, "Submitted") ? "SubmittedDate" : "UpdateDate"));
        o.addProperty("CityName", v == null ? "" : Backend.str(v, "City"));
        o.addProperty("Latitude", v == null ? "" : Backend.str(v, "Latitude"));
        o.addProperty("Longitude", v == null ? "" : Backend.str(v, "Longitude"));
        o.addProperty("VenueId", venueId);
        o.addProperty("VenueName", v == null ? "" : Backend.str(v, "VenueName"));
        return o;
    }

    // ------------------------------------------------------------------ routes

    private Object addCondition(Backend.Req r) {
        JsonObject v = b.venue(r.l("VenueId", -1));
        if (v == null || !r.uid().equals(Backend.str(v, "GroundManagerId"))) {
            return b.fail("Venue not found.");
        }
        long typeId = r.l("AssessmentTypeId", -1);
        if (type(b, typeId) == null) {
            return b.fail("Please select an assessment type.");
        }
        if (Backend.blank(r.s("SurfaceConditionName"))) {
            return b.fail("Please select the surface condition.");
        }
        LocalDateTime now = LocalDateTime.now();
        long req = b.newId();
        JsonObject a = newAssessment(b, req, typeId, Backend.lng(v, "Id", 0), r.uid(), now);
        JsonObject c = a.getAsJsonObject("Condition");
        c.addProperty("SurfaceConditionName", r.s("SurfaceConditionName").trim());
        c.addProperty("SurfaceTemperature", Backend.nz(r.s("SurfaceTemperature")).trim());
        LocalDateTime date = Backend.parseStamp(r.s("Date"));
        if (date != null) {
            c.addProperty("Date", Backend.stamp(date));
        } else if (!Backend.blank(r.s("Date"))) {
            c.addProperty("Date", r.s("Date").trim());
        }
        byte[] signature = Backend.bytes(r.get("SignatureData"));
        if (signature != null && signature.length > 0) {
            c.addProperty("SignaturePath", b.saveFile("signature-" + req + ".png", signature));
        }
        b.coll("Assessments").add(a);
        JsonObject d = info(a, false).getAsJsonObject("Condition");
        d.remove("SignatureData");
        return b.ok("Test condition saved", d);
    }

    private Object recent(Backend.Req r) {
        long venueId = r.ql("venueId", -1);
        JsonObject latest = null;
        for (JsonElement e : b.coll("Assessments")) {
            JsonObject a = e.getAsJsonObject();
            if (Backend.lng(a, "VenueId", -2) == venueId && !Backend.bool(a, "Submitted")
                    && r.uid().equals(Backend.str(a, "OwnerUserId"))
                    && (latest == null || Backend.nz(Backend.str(a, "UpdateDate")).compareTo(Backend.nz(Backend.str(latest, "UpdateDate"))) > 0)) {
                latest = a;
            }
        }
        if (latest == null) {
            return b.ok("No previous assessment", null);
        }
        return b.ok("Previous assessment", info(latest, false));
    }

    private Object infoById(Backend.Req r) {
        JsonObject a = assessment(r.ql("requestId", -1));
        if (a == null || !canEdit(a, r.user)) {
            return b.fail("Assessment not found.");
        }
        return b.ok("Assessment info", info(a, false));
    }

    private Object saveVenueInfo(Backend.Req r) {
        long req = r.l("AssessmentRequestId", -1);
        for (String block : new String[]{"Usage", "Lighting", "UnderSoilHeating", "ShareTest"}) {
            JsonElement x = r.get(block);
            if (req <= 0 && x != null && x.isJsonObject()) {
                req = Backend.lng(x.getAsJsonObject(), "AssessmentRequestId", -1);
            }
        }
        JsonObject a = assessment(req);
        if (a == null || !canEdit(a, r.user)) {
            return b.fail("Assessment not found.");
        }
        if (Backend.bool(a, "Submitted")) {
            return b.fail("This assessment has already been submitted.");
        }
        for (String block : new String[]{"Usage", "Lighting", "UnderSoilHeating"}) {
            JsonElement x = r.get(block);
            if (x != null && x.isJsonObject()) {
                copyBlock(b, a.getAsJsonObject(block), x.getAsJsonObject());
            }
        }
        JsonElement share = r.get("ShareTest");
        if (share != null && share.isJsonObject()) {
            JsonElement users = Backend.field(share.getAsJsonObject(), "Users");
            JsonArray out = new JsonArray();
            if (users != null && users.isJsonArray()) {
                for (JsonElement e : users.getAsJsonArray()) {
                    JsonObject s = e.getAsJsonObject();
                    JsonObject u = b.user(Backend.str(s, "UserId"));
                    if (u == null) {
                        u = b.userByEmail(Backend.str(s, "Email"));
                    }
                    if (u == null || Backend.str(u, "UserId").equals(Backend.str(a, "OwnerUserId"))) {
                        continue;
                    }
                    out.add(Backend.obj("Email", Backend.str(u, "Email"), "UserId", Backend.str(u, "UserId"), "Name", Backend.fullName(u)));
                }
            }
            a.add("SharedUsers", out);
        }
        a.addProperty("UpdateDate", b.now());
        return b.ok("Venue info saved successfully", info(a, false));
    }

    private Object sharedUsers(Backend.Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : b.coll("Users")) {
            JsonObject u = e.getAsJsonObject();
            String role = Backend.roleLabel(u);
            if (r.uid().equals(Backend.str(u, "UserId")) || role.equalsIgnoreCase("Client")) {
                continue;
            }
            out.add(Backend.obj("UserId", Backend.str(u, "UserId"), "Name", Backend.fullName(u),
                    "Email", Backend.str(u, "Email"), "Role", role, "IsSelected", false));
        }
        return b.ok("Users", out);
    }

    private Object sharedAssessments(Backend.Req r) {
        JsonArray out = new JsonArray();
        JsonArray all = b.coll("Assessments");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject a = all.get(i).getAsJsonObject();
            if (!Backend.bool(a, "Submitted") && sharedWith(a, r.user)) {
                out.add(info(a, true));
            }
        }
        return b.ok(out.size() == 0 ? "No shared assessment" : "Shared assessments", out);
    }

    private Object submit(Backend.Req r) {
        long req = r.l("AssessmentRequestId", -1);
        JsonObject a = assessment(req);
        if (a == null || !canEdit(a, r.user)) {
            return b.fail("Assessment not found.");
        }
        if (Backend.bool(a, "Submitted")) {
            return b.fail("This assessment has already been submitted.");
        }
        JsonObject doc = b.firestoreDoc(Backend.nz(b.setting("FirestoreCollectionPath")), req);
        if (doc == null) {
            return b.fail("No answers were recorded for this assessment.");
        }
        LocalDateTime now = LocalDateTime.now();
        a.addProperty("Submitted", true);
        a.addProperty("SubmittedBy", r.uid());
        a.addProperty("SubmittedDate", Backend.stamp(now));
        a.addProperty("UpdateDate", Backend.stamp(now));
        doc.addProperty("isSubmitted", 1);
        JsonObject report = ReportRoutes.build(b, a, doc, r.uid(), now);
        b.coll("Reports").add(report);
        a.addProperty("ReportId", Backend.lng(report, "Id", 0));
        return b.ok("Assessment submitted successfully", Backend.obj(
                "ReportNumber", Backend.str(report, "ReportNumber"),
                "ReportId", Backend.lng(report, "Id", 0),
                "AssessmentRequestId", req,
                "AssessmentTypeId", Backend.lng(a, "AssessmentTypeId", 0),
                "VenueId", Backend.lng(a, "VenueId", 0)));
    }
}
