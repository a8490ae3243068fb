/*
 * Report routes of the backend stand-in (written for this project, not the real service). Reports
 * are computed from submitted assessments: each answered question's average is matched against the
 * question's ranges (rating, colour), categories and the total are summed, and the summary, detail,
 * rating graphs, trend graphs and the PDF are all built from those stored reports.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class ReportRoutes {

    private final Backend b;

    ReportRoutes(Backend b) {
        this.b = b;
    }

    void register() {
        b.route("Api/GroundManager/Report/GetByVenueId", this::byVenue);
        b.route("Api/GroundManager/ReportSummaryPageDetail", this::summary);
        b.route("Api/GroundManager/Report/GetDetailById", this::detail);
        b.route("Api/GroundManager/Report/FilterRatingGraph", this::filterDays);
        b.route("Api/GroundManager/Report/FilterCustomRatingGraph", this::filterCustom);
        b.route("Api/GroundManager/Report/FilterQuestionRatingGraph", this::filterQuestion);
        b.route("Api/GroundManager/DownloadReport", this::download);
        b.route("Api/GroundManager/ReportSendOnMail", this::sendOnMail);
    }

    // ------------------------------------------------------------------ computing a report

    static JsonObject build(Backend b, JsonObject a, JsonObject doc, String submittedBy, LocalDateTime when) {
        long typeId = Backend.lng(a, "AssessmentTypeId", 0);
        JsonObject type = AssessmentRoutes.type(b, typeId);
        JsonObject meta = type == null ? new JsonObject() : type.getAsJsonObject("MetaData");
        Map<Long, JsonObject> metaQuestions = new HashMap<>();
        for (JsonElement c : array(meta, "questionCategories")) {
            for (JsonElement q : array(c.getAsJsonObject(), "questions")) {
                metaQuestions.put(Backend.lng(q.getAsJsonObject(), "questionId", -1), q.getAsJsonObject());
            }
        }
        JsonArray cats = array(doc, "questionCategories");
        if (cats.size() == 0) {
            cats = array(meta, "questionCategories");
        }
        JsonArray questions = new JsonArray();
        JsonArray categories = new JsonArray();
        double totalScore = 0;
        double totalMax = 0;
        int sort = 0;
        for (int ci = 0; ci < cats.size(); ci++) {
            JsonObject cat = cats.get(ci).getAsJsonObject();
            String catName = Backend.nz(Backend.str(cat, "questionCategoryName")).trim();
            double catScore = 0;
            double catMax = 0;
            for (JsonElement qe : array(cat, "questions")) {
                JsonObject q = qe.getAsJsonObject();
                long qid = Backend.lng(q, "questionId", -1);
                JsonObject mq = metaQuestions.getOrDefault(qid, q);
                JsonArray ranges = array(mq, "rangesInformation");
                if (ranges.size() == 0) {
                    ranges = array(mq, "ranges");
                }
                String qtype = Backend.nz(Backend.str(mq, "type"));
                boolean radio = qtype.equalsIgnoreCase("radiobuttonlist");
                List<Double> all = new ArrayList<>();
                String chosen = null;
                JsonArray locOut = new JsonArray();
                for (JsonElement le : array(q, "locations")) {
                    JsonObject loc = le.getAsJsonObject();
                    List<Double> vals = new ArrayList<>();
                    boolean locRadio = Backend.nz(Backend.str(loc, "inputType")).equalsIgnoreCase("radiobuttonlist");
                    JsonArray options = array(loc, "inputValues");
                    for (JsonElement in : array(loc, "userEditInput")) {
                        if (in.isJsonNull()) {
                            continue;
                        }
                        String s = in.getAsString().trim();
                        if (s.isEmpty()) {
                            continue;
                        }
                        if (locRadio) {
                            for (int i = 0; i < options.size(); i++) {
                                if (options.get(i).getAsString().trim().equalsIgnoreCase(s)) {
                                    vals.add((double) i);
                                    if (chosen == null) {
                                        chosen = s;
                                    }
                                }
                            }
                        } else {
                            try {
                                vals.add(Double.parseDouble(s));
                            } catch (NumberFormatException ignored) {
                                // not a reading
                            }
                        }
                    }
                    Double locAvg = mean(vals);
                    all.addAll(vals);
                    locOut.add(Backend.obj("Id", Backend.lng(loc, "locationId", 0),
                            "Name", Backend.nz(Backend.str(loc, "locationName")),
                            "InputValue", locAvg == null ? 0.0 : round2(locAvg)));
                }
                Double value = mean(all);
                JsonObject matched = value == null ? null : match(ranges, value, radio ? chosen : null);
                int rating = matched == null ? 0 : (int) Backend.lng(matched, "rating", 0);
                double max = 0;
                for (JsonElement re : ranges) {
                    max = Math.max(max, Backend.lng(re.getAsJsonObject(), "rating", 0));
                }
                boolean answered = value != null;
                boolean na = answered && matched != null && rating == -1;
                double score = answered && !na && matched != null ? rating : 0;
                double countedMax = na ? 0 : max;
                JsonObject qr = new JsonObject();
                qr.addProperty("QuestionId", qid);
                qr.addProperty("QuestionName", Backend.nz(Backend.str(mq, "questionName")).trim());
                qr.addProperty("Category", catName);
                qr.addProperty("CategoryIndex", ci + 1);
                qr.addProperty("SortOrder", ++sort);
                qr.addProperty("Type", radio ? "radiobuttonlist" : "number");
                qr.add("Value", value == null ? null : new com.google.gson.JsonPrimitive(round2(value)));
                qr.addProperty("Label", matched == null ? "" : Backend.nz(Backend.str(matched, "label")));
                qr.addProperty("Score", na ? -1 : (int) score);
                qr.addProperty("Max", countedMax);
                qr.addProperty("Percentage", countedMax > 0 ? round2(score * 100 / countedMax) : 0);
                qr.addProperty("ColorCode", matched == null ? "" : Backend.nz(Backend.str(matched, "colorCode")));
                qr.add("Ranges", ranges.deepCopy());
                qr.add("Locations", locOut);
                qr.addProperty("Answered", answered);
                questions.add(qr);
                catScore += score;
                catMax += countedMax;
            }
            categories.add(Backend.obj("Name", catName, "Index", ci + 1, "Score", catScore, "Max", catMax));
            totalScore += catScore;
            totalMax += catMax;
        }
        JsonObject c = a.getAsJsonObject("Condition");
        JsonObject r = new JsonObject();
        r.addProperty("Id", b.newId());
        r.addProperty("AssessmentRequestId", Backend.lng(a, "AssessmentRequestId", 0));
        r.addProperty("AssessmentTypeId", typeId);
        r.addProperty("AssessmentType", type == null ? "" : Backend.str(type, "Name"));
        r.addProperty("VenueId", Backend.lng(a, "VenueId", 0));
        r.addProperty("CreatedBy", Backend.str(a, "OwnerUserId"));
        r.addProperty("SubmittedBy", submittedBy);
        r.addProperty("ReportNumber", Backend.str(c, "ReportNumber"));
        r.addProperty("ReportDate", Backend.stamp(when));
        r.addProperty("AssessmentDate", Backend.nz(Backend.str(c, "Date")));
        r.addProperty("Rating", totalMax > 0 ? Math.round(5 * totalScore / totalMax) : 0);
        r.addProperty("TotalScore", totalScore);
        r.addProperty("TotalMax", totalMax);
        r.addProperty("LightingHours", Math.round(Backend.dbl(a.getAsJsonObject("Lighting"), "LightingHours", 0)));
        r.add("Questions", questions);
        r.add("Categories", categories);
        r.add("StartWeather", weather(Backend.field(doc, "startWeather")));
        r.add("EndWeather", weather(Backend.field(doc, "endWeather")));
        r.addProperty("Observation", Backend.nz(Backend.str(doc, "observation")));
        r.addProperty("ExecutiveSummary", Backend.nz(Backend.str(doc, "executiveSummary")));
        return r;
    }

    private static JsonArray array(JsonObject o, String key) {
        JsonElement e = Backend.field(o, key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static Double mean(List<Double> v) {
        if (v.isEmpty()) {
            return null;
        }
        double s = 0;
        for (double d : v) {
            s += d;
        }
        return s / v.size();
    }

    private static double round2(double d) {
        return Math.round(d * 100) / 100.0;
    }

    /** The range a value falls in; an option question matches by label first. */
    private static JsonObject match(JsonArray ranges, double value, String option) {
        if (option != null) {
            for (JsonElement e : ranges) {
                if (option.equalsIgnoreCase(Backend.nz(Backend.str(e.getAsJsonObject(), "label")).trim())) {
                    return e.getAsJsonObject();
                }
            }
        }
        JsonObject best = null;
        JsonObject lowest = null;
        for (JsonElement e : ranges) {
            JsonObject r = e.getAsJsonObject();
            double from = Backend.dbl(r, "from", 0);
            double to = Backend.dbl(r, "to", 0);
            if (value >= from && value <= to) {
                return r;
            }
            if (from <= value && (best == null || from > Backend.dbl(best, "from", 0))) {
                best = r;
            }
            if (lowest == null || from < Backend.dbl(lowest, "from", 0)) {
                lowest = r;
            }
        }
        return best != null ? best : lowest;
    }

    private static JsonObject weather(JsonElement w) {
        JsonObject in = w != null && w.isJsonObject() ? w.getAsJsonObject() : new JsonObject();
        return Backend.obj(
                "Temperature", orNa(Backend.str(in, "temperature")),
                "Humidity", orNa(Backend.str(in, "humidity")),
                "Wind", orNa(Backend.str(in, "wind")),
                "Perception", orNa(Backend.str(in, "perception")));
    }

    private static String orNa(String s) {
        return Backend.blank(s) ? "NA" : s;
    }

    static String colorFor(double percent) {
        if (percent >= 80) {
            return "#2E7D32";
        }
        if (percent >= 60) {
            return "#9CCC65";
        }
        if (percent >= 40) {
            return "#FFB300";
        }
        return "#E53935";
    }

    private static double percent(JsonObject withScoreAndMax, String score, String max) {
        double m = Backend.dbl(withScoreAndMax, max, 0);
        return m > 0 ? Backend.dbl(withScoreAndMax, score, 0) * 100 / m : 0;
    }

    // ------------------------------------------------------------------ lookups

    private JsonObject report(long id) {
        return b.byId("Reports", id);
    }

    private boolean canSee(JsonObject report, JsonObject user) {
        String uid = Backend.str(user, "UserId");
        JsonObject v = b.venue(Backend.lng(report, "VenueId", -1));
        if (v != null && uid.equals(Backend.str(v, "GroundManagerId"))) {
            return true;
        }
        if (uid.equals(Backend.str(report, "CreatedBy")) || uid.equals(Backend.str(report, "SubmittedBy"))) {
            return true;
        }
        for (JsonElement e : b.coll("Assessments")) {
            JsonObject a = e.getAsJsonObject();
            if (Backend.lng(a, "AssessmentRequestId", -1) == Backend.lng(report, "AssessmentRequestId", -2)) {
                return AssessmentRoutes.sharedWith(a, user);
            }
        }
        return false;
    }

    /** Reports of the same venue and assessment type, oldest first. */
    private List<JsonObject> series(long venueId, long typeId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : b.coll("Reports")) {
            JsonObject r = e.getAsJsonObject();
            if (Backend.lng(r, "VenueId", -1) == venueId && (typeId < 0 || Backend.lng(r, "AssessmentTypeId", -1) == typeId)) {
                out.add(r);
            }
        }
        out.sort((x, y) -> Backend.nz(Backend.str(x, "ReportDate")).compareTo(Backend.nz(Backend.str(y, "ReportDate"))));
        return out;
    }

    private List<JsonObject> series(JsonObject report) {
        return series(Backend.lng(report, "VenueId", -1), Backend.lng(report, "AssessmentTypeId", -1));
    }

    private JsonObject previous(JsonObject report) {
        JsonObject prev = null;
        for (JsonObject r : series(report)) {
            if (r == report) {
                return prev;
            }
            prev = r;
        }
        return null;
    }

    private static JsonObject question(JsonObject report, long qid) {
        for (JsonElement e : report.getAsJsonArray("Questions")) {
            if (Backend.lng(e.getAsJsonObject(), "QuestionId", -1) == qid) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject category(JsonObject report, String name) {
        for (JsonElement e : report.getAsJsonArray("Categories")) {
            if (name.equalsIgnoreCase(Backend.str(e.getAsJsonObject(), "Name"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject ratingGraph(JsonObject r) {
        double pct = percent(r, "TotalScore", "TotalMax");
        return Backend.obj(
                "Date", Backend.str(r, "ReportDate"),
                "LightingHours", Backend.lng(r, "LightingHours", 0),
                "Rating", Backend.lng(r, "Rating", 0),
                "ColorCode", colorFor(pct));
    }

    // ------------------------------------------------------------------ routes

    private Object byVenue(Backend.Req r) {
        long venueId = r.ql("venueId", -1);
        JsonObject v = b.venue(venueId);
        if (v == null) {
            return b.fail("Venue not found.");
        }
        List<JsonObject> list = series(venueId, -1);
        JsonArray out = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            JsonObject rep = list.get(i);
            if (!canSee(rep, r.user)) {
                continue;
            }
            JsonObject submitter = b.user(Backend.str(rep, "SubmittedBy"));
            out.add(Backend.obj(
                    "Id", Backend.lng(rep, "Id", 0),
                    "AssessmentRequestId", Backend.lng(rep, "AssessmentRequestId", 0),
                    "City", Backend.str(v, "City"),
                    "CreatedBy", Backend.str(rep, "CreatedBy"),
                    "ReportDate", Backend.str(rep, "ReportDate"),
                    "ReportNumber", Backend.str(rep, "ReportNumber"),
                    "SubmitedBy", Backend.fullName(submitter),
                    "SubmitedByUserId", Backend.str(rep, "SubmittedBy"),
                    "VenueId", String.valueOf(venueId),
                    "VenueName", Backend.str(v, "VenueName"),
                    "AssessmentTypeId", Backend.lng(rep, "AssessmentTypeId", 0),
                    "AssessmentType", Backend.str(rep, "AssessmentType"),
                    "AssessmentDate", Backend.str(rep, "AssessmentDate"),
                    "IsShareReport", !r.uid().equals(Backend.str(rep, "CreatedBy"))));
        }
        return b.ok(out.size() == 0 ? "No result found" : "Results", out);
    }

    private Object summary(Backend.Req r) {
        JsonObject rep = report(r.ql("reportId", -1));
        if (rep == null || !canSee(rep, r.user)) {
            return b.fail("Report not found.");
        }
        JsonObject v = b.venue(Backend.lng(rep, "VenueId", -1));
        JsonObject prev = previous(rep);
        JsonObject submitter = b.user(Backend.str(rep, "SubmittedBy"));
        JsonArray graphs = new JsonArray();
        for (JsonObject x : series(rep)) {
            graphs.add(ratingGraph(x));
            if (x == rep) {
                break;
            }
        }
        JsonArray summaries = new JsonArray();
        List<JsonObject> cats = new ArrayList<>();
        for (JsonElement e : rep.getAsJsonArray("Categories")) {
            if (Backend.dbl(e.getAsJsonObject(), "Max", 0) > 0) {
                cats.add(e.getAsJsonObject());
            }
        }
        cats.add(Backend.obj("Name", "Total", "Index", 0, "Score", Backend.dbl(rep, "TotalScore", 0), "Max", Backend.dbl(rep, "TotalMax", 0)));
        for (JsonObject c : cats) {
            String name = Backend.str(c, "Name");
            boolean total = name.equals("Total");
            JsonObject pc = prev == null ? null : total
                    ? Backend.obj("Score", Backend.dbl(prev, "TotalScore", 0), "Max", Backend.dbl(prev, "TotalMax", 0))
                    : category(prev, name);
            double pct = percent(c, "Score", "Max");
            String progress = "0";
            if (pc != null && Backend.dbl(pc, "Max", 0) > 0) {
                double prevPct = percent(pc, "Score", "Max");
                progress = pct > prevPct + 0.001 ? "1" : pct < prevPct - 0.001 ? "-1" : "0";
            }
            long max = Math.max(1, Math.round(Backend.dbl(c, "Max", 0)));
            summaries.add(Backend.obj(
                    "AssessmentTypeId", Backend.lng(rep, "AssessmentTypeId", 0),
                    "AssessmentTypeName", Backend.str(rep, "AssessmentType"),
                    "CategoryName", name,
                    "QuestionCategoryId", Backend.lng(c, "Index", 0),
                    "SumOfScoreRating", Math.round(Backend.dbl(c, "Score", 0)),
                    "SumOfTotalRating", max,
                    "PreviousScoredRating", pc == null ? null : Math.round(Backend.dbl(pc, "Score", 0)),
                    "Progress", progress,
                    "ColorCode", colorFor(pct),
                    "StarRating", Math.round(5 * pct / 100),
                    "ReportDate", Backend.str(rep, "ReportDate"),
                    "ReportId", Backend.lng(rep, "Id", 0),
                    "SubmittedBy", Backend.str(rep, "SubmittedBy"),
                    "SubmittedByName", Backend.fullName(submitter),
                    "VenueId", Backend.lng(rep, "VenueId", 0),
                    "VenueName", v == null ? "" : Backend.str(v, "VenueName")));
        }
        JsonObject d = new JsonObject();
        d.addProperty("ReportId", Backend.lng(rep, "Id", 0));
        d.addProperty("ReportNumber", Backend.str(rep, "ReportNumber"));
        d.addProperty("AssessmentRequestId", Backend.lng(rep, "AssessmentRequestId", 0));
        d.addProperty("AssessmentDate", Backend.str(rep, "AssessmentDate"));
        d.addProperty("AssessmentType", Backend.str(rep, "AssessmentType"));
        d.addProperty("Rating", Backend.lng(rep, "Rating", 0));
        d.addProperty("VenueId", Backend.lng(rep, "VenueId", 0));
        d.addProperty("VenueName", v == null ? "" : Backend.str(v, "VenueName"));
        d.addProperty("VenueCustomId", "VN-" + Backend.lng(rep, "VenueId", 0));
        d.addProperty("VenueImage", v == null ? "" : Backend.nz(Backend.str(v, "ImageUrl")));
        d.add("RatingGraphs", graphs);
        d.add("venueAssessmentSummaries", summaries);
        d.add("WeatherConditionModel", Backend.obj("StartWeather", rep.get("StartWeather").deepCopy(),
                "EndWeather", rep.get("EndWeather").deepCopy()));
        return b.ok("Report summary", d);
    }

    private Object detail(Backend.Req r) {
        JsonObject rep = report(r.ql("id", -1));
        if (rep == null || !canSee(rep, r.user)) {
            return b.fail("Report not found.");
        }
        long req = Backend.lng(rep, "AssessmentRequestId", 0);
        JsonObject a = null;
        for (JsonElement e : b.coll("Assessments")) {
            if (Backend.lng(e.getAsJsonObject(), "AssessmentRequestId", -1) == req) {
                a = e.getAsJsonObject();
            }
        }
        JsonObject venueInfo = a == null ? new JsonObject() : new AssessmentRoutes(b).info(a, true);
        venueInfo.addProperty("ReportDate", Backend.str(rep, "ReportDate"));
        venueInfo.addProperty("ReportNo", Backend.str(rep, "ReportNumber"));
        JsonObject cond = venueInfo.getAsJsonObject("Condition");
        if (cond != null) {
            JsonElement t = cond.get("SurfaceTemperature");
            if (t != null && t.isJsonPrimitive()) {
                cond.addProperty("SurfaceTemperature", Math.round(t.getAsDouble()));
            }
            cond.remove("AssessmentTypeId");
            cond.remove("SignatureData");
        }
        List<JsonObject> series = series(rep);
        JsonObject prev = previous(rep);
        long venueId = Backend.lng(rep, "VenueId", 0);
        JsonArray out = new JsonArray();
        for (JsonElement qe : rep.getAsJsonArray("Questions")) {
            JsonObject q = qe.getAsJsonObject();
            long qid = Backend.lng(q, "QuestionId", 0);
            JsonArray ranges = new JsonArray();
            for (JsonElement re : q.getAsJsonArray("Ranges")) {
                JsonObject x = re.getAsJsonObject();
                ranges.add(Backend.obj("From", Backend.lng(x, "from", 0), "To", Backend.lng(x, "to", 0),
                        "Type", Backend.str(x, "type"), "Rating", Backend.lng(x, "rating", 0),
                        "Label", Backend.str(x, "label"), "ColorCode", Backend.nz(Backend.str(x, "colorCode"))));
            }
            JsonArray graph = new JsonArray();
            double sum = 0;
            int n = 0;
            for (JsonObject x : series) {
                JsonObject xq = question(x, qid);
                if (xq != null && Backend.bool(xq, "Answered")) {
                    sum += Backend.dbl(xq, "Value", 0);
                    n++;
                    graph.add(Backend.obj("QuestionId", qid, "InputValue", Math.round(Backend.dbl(xq, "Value", 0)),
                            "VenueId", venueId, "AssessmentDate", Backend.str(x, "ReportDate"),
                            "AVGValues", Math.round(sum / n), "LightingHours", String.valueOf(Backend.lng(x, "LightingHours", 0))));
                }
                if (x == rep) {
                    break;
                }
            }
            JsonObject pq = prev == null ? null : question(prev, qid);
            out.add(Backend.obj(
                    "QuestionId", qid,
                    "QuestionName", Backend.str(q, "QuestionName"),
                    "QuestionCategory", Backend.str(q, "Category"),
                    "QuestionSortOrder", Backend.lng(q, "SortOrder", 0),
                    "SortOrder", Backend.lng(q, "SortOrder", 0),
                    "VenueId", venueId,
                    "Average", Math.round(Backend.dbl(q, "Value", 0)),
                    "AwardedScore", Backend.lng(q, "Score", 0),
                    "AwardedPercentage", Backend.dbl(q, "Percentage", 0),
                    "PreviousAverage", pq == null ? 0.0 : Backend.dbl(pq, "Value", 0),
                    "Ranges", ranges,
                    "Locations", q.get("Locations").deepCopy(),
                    "LocationGraph", graph));
        }
        JsonObject d = new JsonObject();
        d.addProperty("VenueId", venueId);
        d.addProperty("AssessmentRequestId", req);
        d.addProperty("AssessmentTypeId", Backend.lng(rep, "AssessmentTypeId", 0));
        d.add("VenueInfo", venueInfo);
        d.add("AssessmentReportOutputViewModel", out);
        return b.ok("Report detail", d);
    }

    private Object filterDays(Backend.Req r) {
        JsonObject rep = report(r.l("ReportId", -1));
        if (rep == null || !canSee(rep, r.user)) {
            return b.fail("Report not found.", new JsonArray());
        }
        long days = r.l("Days", 30);
        LocalDate from = LocalDate.now().minusDays(days);
        JsonArray out = new JsonArray();
        for (JsonObject x : series(rep)) {
            LocalDateTime t = Backend.parseStamp(Backend.str(x, "ReportDate"));
            if (t != null && !t.toLocalDate().isBefore(from)) {
                out.add(ratingGraph(x));
            }
        }
        return b.ok(out.size() == 0 ? "No data found" : "Rating graph", out);
    }

    static LocalDate parseDay(String s) {
        if (Backend.blank(s)) {
            return null;
        }
        String t = s.trim();
        for (Locale loc : new Locale[]{Locale.getDefault(), Locale.ENGLISH, Locale.UK}) {
            for (String pattern : new String[]{"dd-MMM-yyyy", "d-MMM-yyyy", "dd-MM-yyyy", "yyyy-MM-dd", "dd/MM/yyyy"}) {
                try {
                    DateTimeFormatter f = new DateTimeFormatterBuilder().parseCaseInsensitive().appendPattern(pattern).toFormatter(loc);
                    return LocalDate.parse(t, f);
                } catch (RuntimeException ignored) {
                    // next pattern
                }
            }
        }
        try {
            return LocalDateTime.parse(t.length() >= 19 ? t.substring(0, 19) : t).toLocalDate();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private Object filterCustom(Backend.Req r) {
        JsonObject rep = report(r.l("ReportId", -1));
        if (rep == null || !canSee(rep, r.user)) {
            return b.fail("Report not found.", new JsonArray());
        }
        LocalDate from = parseDay(r.s("FromDate"));
        LocalDate to = parseDay(r.s("ToDate"));
        if (from == null || to == null || to.isBefore(from)) {
            return b.fail("Please select a valid date range.", new JsonArray());
        }
        JsonArray out = new JsonArray();
        for (JsonObject x : series(rep)) {
            LocalDateTime t = Backend.parseStamp(Backend.str(x, "ReportDate"));
            if (t != null && !t.toLocalDate().isBefore(from) && !t.toLocalDate().isAfter(to)) {
                JsonObject g = ratingGraph(x);
                g.addProperty("LightingHours", Backend.dbl(x, "LightingHours", 0));
                out.add(g);
            }
        }
        return b.ok(out.size() == 0 ? "No data found" : "Rating graph", out);
    }

    private Object filterQuestion(Backend.Req r) {
        long venueId = r.l("VenueId", -1);
        long qid = r.l("QuestionId", -1);
        LocalDate from = null;
        LocalDate to = null;
        String days = r.s("Days");
        if (!Backend.blank(days)) {
            from = LocalDate.now().minusDays(r.l("Days", 30));
        } else if (!Backend.blank(r.s("FromDate")) || !Backend.blank(r.s("ToDate"))) {
            from = parseDay(r.s("FromDate"));
            to = parseDay(r.s("ToDate"));
            if (from == null || to == null) {
                return b.fail("Please select a valid date range.", new JsonArray());
            }
        }
        JsonArray out = new JsonArray();
        double sum = 0;
        int n = 0;
        for (JsonObject x : series(venueId, -1)) {
            JsonObject q = question(x, qid);
            if (q == null || !Backend.bool(q, "Answered") || !canSee(x, r.user)) {
                continue;
            }
            sum += Backend.dbl(q, "Value", 0);
            n++;
            LocalDateTime t = Backend.parseStamp(Backend.str(x, "ReportDate"));
            if (t == null || (from != null && t.toLocalDate().isBefore(from)) || (to != null && t.toLocalDate().isAfter(to))) {
                continue;
            }
            out.add(Backend.obj("AVGValues", Math.round(sum / n), "AssessmentDate", Backend.str(x, "ReportDate"),
                    "InputValue", Backend.dbl(q, "Value", 0), "LightingHours", Backend.dbl(x, "LightingHours", 0),
                    "QuestionId", qid, "VenueId", venueId));
        }
        return b.ok(out.size() == 0 ? "No data found" : "Question graph", out);
    }

    private Object download(Backend.Req r) {
        JsonObject rep = report(r.ql("id", -1));
        if (rep == null || !canSee(rep, r.user)) {
            return b.fail("Report not found.");
        }
        String name = "report-" + Backend.nz(Backend.str(rep, "ReportNumber")).replaceAll("[^A-Za-z0-9-]", "_") + ".pdf";
        b.files.put(name, new Backend.StoredFile(pdf(lines(rep)), "application/pdf"));
        return b.ok("Report ready", b.fileUrl(name));
    }

    private List<String> lines(JsonObject rep) {
        JsonObject v = b.venue(Backend.lng(rep, "VenueId", -1));
        List<String> l = new ArrayList<>();
        l.add("Pitch assessment report " + Backend.str(rep, "ReportNumber"));
        l.add("");
        l.add("Venue: " + (v == null ? "" : Backend.str(v, "VenueName") + ", " + Backend.str(v, "City")));
        l.add("Assessment type: " + Backend.str(rep, "AssessmentType"));
        l.add("Assessment date: " + Backend.nz(Backend.str(rep, "AssessmentDate")));
        l.add("Report date: " + Backend.str(rep, "ReportDate"));
        l.add("Submitted by: " + Backend.fullName(b.user(Backend.str(rep, "SubmittedBy"))));
        l.add("Overall rating: " + Backend.lng(rep, "Rating", 0) + " / 5   (score " + Math.round(Backend.dbl(rep, "TotalScore", 0))
                + " of " + Math.round(Backend.dbl(rep, "TotalMax", 0)) + ")");
        l.add("");
        String cat = null;
        for (JsonElement e : rep.getAsJsonArray("Questions")) {
            JsonObject q = e.getAsJsonObject();
            if (!Backend.str(q, "Category").equals(cat)) {
                cat = Backend.str(q, "Category");
                JsonObject c = category(rep, cat);
                l.add(cat + "  (" + Math.round(Backend.dbl(c, "Score", 0)) + " / " + Math.round(Backend.dbl(c, "Max", 0)) + ")");
            }
            String value = Backend.bool(q, "Answered") ? Backend.str(q, "Value") : "not answered";
            l.add("   " + Backend.str(q, "QuestionName") + ": " + value + "   " + Backend.nz(Backend.str(q, "Label"))
                    + (Backend.lng(q, "Score", 0) < 0 ? "   (NA)" : "   rating " + Backend.lng(q, "Score", 0)));
        }
        l.add("");
        JsonObject sw = rep.getAsJsonObject("StartWeather");
        JsonObject ew = rep.getAsJsonObject("EndWeather");
        l.add("Start weather: " + Backend.str(sw, "Temperature") + ", humidity " + Backend.str(sw, "Humidity") + ", wind " + Backend.str(sw, "Wind"));
        l.add("End weather: " + Backend.str(ew, "Temperature") + ", humidity " + Backend.str(ew, "Humidity") + ", wind " + Backend.str(ew, "Wind"));
        l.add("");
        l.add("Observation: " + plain(Backend.str(rep, "Observation")));
        l.add("Executive summary: " + plain(Backend.str(rep, "ExecutiveSummary")));
        return l;
    }

    private static String plain(String html) {
        return Backend.nz(html).replaceAll("<[^>]*>", " ").replace("&nbsp;", " ").replace("&amp;", "&").replaceAll("\\s+", " ").trim();
    }

    /** A minimal PDF (Helvetica text, one line per entry), written by hand. */
    static byte[] pdf(List<String> lines) {
        int perPage = 50;
        List<List<String>> pages = new ArrayList<>();
        for (int i = 0; i < lines.size(); i += perPage) {
            pages.add(lines.subList(i, Math.min(lines.size(), i + perPage)));
        }
        if (pages.isEmpty()) {
            pages.add(new ArrayList<>());
        }
        List<String> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int p = 0; p < pages.size(); p++) {
            kids.append(4 + 2 * p).append(" 0 R ");
        }
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids.toString().trim() + "] /Count " + pages.size() + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>");
        for (int p = 0; p < pages.size(); p++) {
            StringBuilder content = new StringBuilder("BT /F1 10 Tf 14 TL 50 800 Td\n");
            for (String line : pages.get(p)) {
                content.append('(').append(escape(line)).append(") Tj T*\n");
            }
            content.append("ET");
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (5 + 2 * p) + " 0 R >>");
            byte[] c = content.toString().getBytes(StandardCharsets.ISO_8859_1);
            objects.add("<< /Length " + c.length + " >>\nstream\n" + content + "\nendstream");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(out.size());
            write(out, (i + 1) + " 0 obj\n" + objects.get(i) + "\nendobj\n");
        }
        int xref = out.size();
        StringBuilder x = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int off : offsets) {
            x.append(String.format("%010d 00000 n \n", off));
        }
        x.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        write(out, x.toString());
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String s) {
        byte[] bytes = s.getBytes(StandardCharsets.ISO_8859_1);
        out.write(bytes, 0, bytes.length);
    }

    private static String escape(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '\\' || c == '(' || c == ')') {
                sb.append('\\').append(c);
            } else if (c < 32 || c > 255) {
                sb.append('?');
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private Object sendOnMail(Backend.Req r) {
        JsonObject rep = report(r.l("AssessmentReportId", -1));
        if (rep == null || !canSee(rep, r.user)) {
            return b.fail("Report not found.");
        }
        List<String> to = new ArrayList<>();
        for (String part : Backend.nz(r.s("Email")).split("[,;]")) {
            String e = part.trim();
            if (e.isEmpty()) {
                continue;
            }
            if (!e.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return b.fail("Invalid e-mail address: " + e);
            }
            to.add(e);
        }
        JsonElement selected = r.get("SelectedUsers");
        if (selected != null && selected.isJsonArray()) {
            for (JsonElement e : selected.getAsJsonArray()) {
                JsonObject u = e.isJsonObject() ? b.user(Backend.str(e.getAsJsonObject(), "UserId")) : b.user(e.getAsString());
                if (u != null) {
                    to.add(Backend.str(u, "Email"));
                }
            }
        }
        if (to.isEmpty()) {
            return b.fail("Please enter an e-mail address.");
        }
        b.coll("Outbox").add(Backend.obj("To", Backend.strings(to), "ReportId", Backend.lng(rep, "Id", 0),
                "SentBy", r.uid(), "Date", b.now()));
        return b.ok("Report sent to " + String.join(", ", to), null);
    }
}
