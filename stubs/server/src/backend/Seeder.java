/*
 * Seed loader of the backend stand-in (written for this project): turns the relative dates of
 * seed.json ("DaysAgo", "MinutesAgo") into dates around today, builds the Firestore stand-in
 * document of every seeded assessment from its type's metadata and its answers, and computes the
 * reports of the submitted ones with the same code Submit uses.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;

/**
 * Rewrites the seed collections in place so that relative offsets become timestamps counted back
 * from the current time, truncated to whole seconds, and fills absent fields with defaults. It
 * then builds each seeded assessment through AssessmentRoutes.newAssessment and stores it in a
 * fresh Assessments array that replaces the seed entry. Each assessment's answer document is
 * cloned from its type's metadata, with one answer list per question location. The document is
 * stored under the configured collection path plus the request id. For submitted seeds, a report
 * is made by ReportRoutes.build, added to Reports, and its Id is written back as ReportId.
 */
final class Seeder {

    private Seeder() {
    }

    static void load(Backend b) {
        LocalDateTime now = LocalDateTime.now().withNano(0);
        for (String coll : new String[]{"Notes", "PitchMatters"}) {
            for (JsonElement e : b.coll(coll)) {
                JsonObject o = e.getAsJsonObject();
                o.addProperty("CreateDate", Backend.stamp(daysAgo(now, o).withHour(10).withMinute(15)));
                o.remove("DaysAgo");
            }
        }
        for (String coll : new String[]{"Messages", "SupportTickets"}) {
            for (JsonElement e : b.coll(coll)) {
                JsonObject o = e.getAsJsonObject();
                o.addProperty("CreatedDate", Backend.stamp(now.minusMinutes(Backend.lng(o, "MinutesAgo", 0))));
                o.remove("MinutesAgo");
                if (!o.has("AttachedDocPath")) {
                    o.addProperty("AttachedDocPath", "");
                    o.addProperty("AttachedDocName", "");
                }
            }
        }
        for (JsonElement e : b.coll("AssessmentRequests")) {
            JsonObject o = e.getAsJsonObject();
            LocalDateTime requested = daysAgo(now, o).withHour(9).withMinute(0);
            o.addProperty("RequestDate", Backend.stamp(requested));
            o.addProperty("AssessmentDate", Backend.stamp(now.plusDays(Backend.lng(o, "AssessmentDaysAhead", 7)).withHour(10).withMinute(0)));
            o.remove("DaysAgo");
            o.remove("AssessmentDaysAhead");
            if (!o.has("PaymentStatus")) {
                o.addProperty("PaymentStatus", "Unpaid");
            }
            for (String k : new String[]{"TesterUserId", "ReportNumber"}) {
                if (!o.has(k)) {
                    o.add(k, null);
                }
            }
        }
        String collection = Backend.nz(b.setting("FirestoreCollectionPath"));
        JsonArray built = new JsonArray();
        JsonArray seeds = b.coll("Assessments");
        b.db.add("Assessments", built);
        for (JsonElement e : seeds) {
            JsonObject s = e.getAsJsonObject();
            LocalDateTime day = daysAgo(now, s);
            long req = Backend.lng(s, "AssessmentRequestId", 0);
            long typeId = Backend.lng(s, "AssessmentTypeId", 0);
            String owner = Backend.str(s, "OwnerUserId");
            JsonObject a = AssessmentRoutes.newAssessment(b, req, typeId, Backend.lng(s, "VenueId", 0), owner, day.withHour(9).withMinute(0));
            JsonObject c = a.getAsJsonObject("Condition");
            JsonObject sc = s.getAsJsonObject("Condition");
            c.addProperty("Date", Backend.stamp(day.withHour(9).withMinute(30)));
            c.addProperty("SurfaceConditionName", Backend.nz(Backend.str(sc, "SurfaceConditionName")));
            c.addProperty("SurfaceTemperature", Backend.nz(Backend.str(sc, "SurfaceTemperature")));
            for (String block : new String[]{"Usage", "Lighting", "UnderSoilHeating"}) {
                if (s.has(block)) {
                    AssessmentRoutes.copyBlock(b, a.getAsJsonObject(block), s.getAsJsonObject(block));
                }
            }
            if (s.has("SharedUsers")) {
                a.add("SharedUsers", s.getAsJsonArray("SharedUsers").deepCopy());
            }
            boolean submitted = Backend.bool(s, "Submitted");
            JsonObject doc = document(b, a, s, submitted);
            b.firestore.put(collection + "/" + req, doc);
            built.add(a);
            if (submitted) {
                LocalDateTime when = day.withHour(11).withMinute(0);
                a.addProperty("Submitted", true);
                a.addProperty("SubmittedBy", owner);
                a.addProperty("SubmittedDate", Backend.stamp(when));
                a.addProperty("UpdateDate", Backend.stamp(when));
                JsonObject report = ReportRoutes.build(b, a, doc, owner, when);
                b.coll("Reports").add(report);
                a.addProperty("ReportId", Backend.lng(report, "Id", 0));
            } else {
                a.addProperty("UpdateDate", Backend.stamp(day.withHour(10).withMinute(0)));
            }
        }
    }

    private static LocalDateTime daysAgo(LocalDateTime now, JsonObject o) {
        return now.minusDays(Backend.lng(o, "DaysAgo", 0));
    }

    /** The answer document (shape of the app's self_assessment.Data) of a seeded assessment. */
    private static JsonObject document(Backend b, JsonObject a, JsonObject seed, boolean submitted) {
        JsonObject type = AssessmentRoutes.type(b, Backend.lng(a, "AssessmentTypeId", 0));
        JsonObject doc = type.getAsJsonObject("MetaData").deepCopy();
        doc.addProperty("assessmentRequestId", Backend.lng(a, "AssessmentRequestId", 0));
        doc.addProperty("venueId", Backend.lng(a, "VenueId", 0));
        doc.addProperty("SubmittedBy", Backend.str(a, "OwnerUserId"));
        doc.addProperty("isSubmitted", submitted ? 1 : 0);
        for (String[] k : new String[][]{{"StartWeather", "startWeather"}, {"EndWeather", "endWeather"}}) {
            if (seed.has(k[0])) {
                doc.add(k[1], seed.get(k[0]).deepCopy());
            }
        }
        doc.addProperty("observation ", Backend.nz(Backend.str(seed, "Observation")));
        doc.addProperty("executiveSummary  ", Backend.nz(Backend.str(seed, "ExecutiveSummary")));
        JsonObject answers = seed.has("Answers") ? seed.getAsJsonObject("Answers") : new JsonObject();
        for (JsonElement c : doc.getAsJsonArray("questionCategories")) {
            for (JsonElement q : c.getAsJsonObject().getAsJsonArray("questions")) {
                JsonObject question = q.getAsJsonObject();
                JsonElement given = answers.get(String.valueOf(Backend.lng(question, "questionId", -1)));
                JsonArray locations = question.getAsJsonArray("locations");
                for (int i = 0; i < locations.size(); i++) {
                    JsonObject loc = locations.get(i).getAsJsonObject();
                    JsonArray in = new JsonArray();
                    JsonArray focus = new JsonArray();
                    if (given != null && given.isJsonArray() && i < given.getAsJsonArray().size()) {
                        for (JsonElement v : given.getAsJsonArray().get(i).getAsJsonArray()) {
                            in.add(v.getAsString());
                            focus.add(false);
                        }
                    }
                    loc.add("userEditInput", in);
                    loc.add("userInputFoucs", focus);
                }
            }
        }
        return doc;
    }
}
