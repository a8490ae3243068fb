/*
 * Venue routes of the backend stand-in (written for this project, not the real service): venues of
 * the caller, add venue and its photo, the lookup lists (countries, construction types, ground
 * managers), venue detail and assessment requests. Assessment-request payment is billing: it
 * answers unpaid unless a test switches billing to paid.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;

/**
 * Registers venue and assessment-request handlers on the shared Backend; they read the request and
 * the JSON collections Backend keeps (Venues, Countries, ConstructionTypes, Users,
 * AssessmentRequests, Payments). Stored venue and request records are turned into reply objects by
 * venueJson and requestJson. These look up the client, country, construction type, venue and
 * tester by id, and give an empty string when a lookup finds nothing, or null for Consultant. The
 * venue and request lists keep only records whose stored owner id equals the caller's uid. The
 * request list walks the collection from its end, so the most recently added requests come first.
 * New venues are stored already approved and active, and new requests start Pending and Unpaid.
 * After the request id, the owner and a positive amount pass their checks, payRequest stores a
 * copy of the payment, but it marks the request Paid only when billingPaid is set.
 */
final class VenueRoutes {

    private final Backend b;

    VenueRoutes(Backend b) {
        this.b = b;
    }

    void register() {
        b.route("Api/GroundManager/GetVenueByGroundManager", this::venues);
        b.route("Api/GroundManager/AddVenue", this::addVenue);
        b.route("Api/GroundManager/Venue/UploadDocBytes", b::upload);
        b.route("Api/GroundManager/GetCountryList", r -> b.ok("Country list", b.coll("Countries").deepCopy()));
        b.route("Api/GroundManager/GetCountry", r -> b.ok("Country list", b.coll("Countries").deepCopy()));
        b.route("Api/GroundManager/GetConstructionTypesList", r -> b.ok("Construction types", b.coll("ConstructionTypes").deepCopy()));
        b.route("Api/GroundManager/GetConstructionType", r -> b.ok("Construction types", b.coll("ConstructionTypes").deepCopy()));
        b.route("Api/GroundManager/GetAllGroundManager", this::allGroundManagers);
        b.route("Api/GroundManager/Assessment/VenueDetailById", this::venueDetail);
        b.route("Api/GroundManager/AssessmentRequest/Create", this::createRequest);
        b.route("Api/GroundManager/AssessmentRequest/List", this::listRequests);
        b.route("Api/GroundManager/AssessmentRequest/Payment", this::payRequest);
    }

    /** The venues of the caller (the body's GroundManagerId is the caller's own id in the app). */
    private Object venues(Backend.Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : b.coll("Venues")) {
            JsonObject v = e.getAsJsonObject();
            if (r.uid().equals(Backend.str(v, "GroundManagerId"))) {
                out.add(venueJson(v));
            }
        }
        return b.ok(out.size() == 0 ? "No venue found" : "Venue list", out);
    }

    /** One venue in the union of the app's venue models (NewVenueList, GetVenueGroundManagerRes, VenuListResponse). */
    JsonObject venueJson(JsonObject v) {
        JsonObject gm = b.user(Backend.str(v, "GroundManagerId"));
        JsonObject client = b.user(Backend.str(v, "ClientId"));
        JsonObject o = new JsonObject();
        o.addProperty("Id", Backend.lng(v, "Id", 0));
        o.addProperty("VenueName", Backend.str(v, "VenueName"));
        o.addProperty("Name", Backend.str(v, "VenueName"));
        o.addProperty("Latitude", Backend.str(v, "Latitude"));
        o.addProperty("Longitude", Backend.str(v, "Longitude"));
        o.addProperty("City", Backend.str(v, "City"));
        o.addProperty("CountryID", Backend.lng(v, "CountryID", 0));
        o.addProperty("Country", countryName(v));
        o.addProperty("CompleteAddress", Backend.str(v, "CompleteAddress"));
        o.addProperty("Capacity", Backend.lng(v, "Capacity", 0));
        o.addProperty("FieldSize", Backend.str(v, "FieldSize"));
        o.addProperty("Description", Backend.str(v, "Description"));
        o.addProperty("Hemisphere", Backend.str(v, "Hemisphere"));
        o.addProperty("TypeofConstruction", Backend.lng(v, "TypeofConstruction", 0));
        o.addProperty("TypeofConstructionName", constructionName(v));
        o.addProperty("TypeofSport", Backend.str(v, "TypeofSport"));
        o.addProperty("ContractorUsedForRenovations", Backend.str(v, "ContractorUsedForRenovations"));
        o.addProperty("GroundManager", Backend.fullName(gm));
        o.addProperty("Client", client == null ? "" : Backend.str(client, "ClientName"));
        o.addProperty("ClientId", Backend.nz(Backend.str(v, "ClientId")));
        o.addProperty("ApprovalStatus", Backend.bool(v, "ApprovalStatus"));
        o.addProperty("IsActive", Backend.bool(v, "IsActive"));
        o.addProperty("ImageUrl", Backend.nz(Backend.str(v, "ImageUrl")));
        return o;
    }

    String countryName(JsonObject v) {
        String id = Backend.str(v, "CountryID");
        for (JsonElement e : b.coll("Countries")) {
            if (Backend.str(e.getAsJsonObject(), "Id").equals(id)) {
                return Backend.str(e.getAsJsonObject(), "Name");
            }
        }
        return "";
    }

    String constructionName(JsonObject v) {
        JsonObject c = b.byId("ConstructionTypes", Backend.lng(v, "TypeofConstruction", -1));
        return c == null ? "" : Backend.str(c, "Name");
    }

    private Object addVenue(Backend.Req r) {
        String name = Backend.nz(r.s("VenueName")).trim();
        if (name.isEmpty()) {
            return b.fail("Venue name is required.");
        }
        String lat = r.s("Latitude");
        String lon = r.s("Longitude");
        if (Backend.blank(lat) || Backend.blank(lon)) {
            return b.fail("Venue location is required.");
        }
        JsonObject v = new JsonObject();
        v.addProperty("Id", b.newId());
        v.addProperty("GroundManagerId", r.uid());
        v.addProperty("ClientId", Backend.nz(Backend.str(r.user, "ClientId")));
        v.addProperty("VenueName", name);
        v.addProperty("City", Backend.nz(r.s("City")).trim());
        v.addProperty("CountryID", r.l("CountryID", 0));
        v.addProperty("Latitude", lat.trim());
        v.addProperty("Longitude", lon.trim());
        v.addProperty("TypeofConstruction", r.l("TypeofConstruction", 0));
        v.addProperty("TypeofSport", Backend.nz(r.s("TypeofSport")).trim());
        v.addProperty("Capacity", r.l("Capacity", 0));
        v.addProperty("FieldSize", Backend.nz(r.s("FieldSize")).trim());
        v.addProperty("CompleteAddress", Backend.nz(r.s("CompleteAddress")).trim());
        v.addProperty("Hemisphere", Backend.nz(r.s("Hemisphere")).trim());
        v.addProperty("ContractorUsedForRenovations", Backend.nz(r.s("ContractorUsedForRenovations")).trim());
        v.addProperty("Description", Backend.nz(r.s("Description")).trim());
        v.addProperty("ImageUrl", Backend.nz(r.s("ImageUrl")));
        v.addProperty("ApprovalStatus", true);
        v.addProperty("IsActive", true);
        b.coll("Venues").add(v);
        return b.ok("Venue added successfully", venueJson(v));
    }

    private Object allGroundManagers(Backend.Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : b.coll("Users")) {
            JsonObject u = e.getAsJsonObject();
            if (Backend.isGroundManager(u)) {
                out.add(Backend.obj(
                        "GroundManagerId", Backend.lng(u, "UserId", 0),
                        "Firstname", Backend.str(u, "FirstName"),
                        "Lastname", Backend.str(u, "LastName"),
                        "Email", Backend.str(u, "Email"),
                        "PhoneNumber", Backend.str(u, "PhoneNumber"),
                        "avatar", Backend.nz(Backend.str(u, "Avatar")),
                        "Issubscribe", Backend.bool(u, "HasMembership") ? 1 : 0));
            }
        }
        return b.ok("Ground manager list", out);
    }

    private Object venueDetail(Backend.Req r) {
        JsonObject v = b.venue(r.ql("id", -1));
        if (v == null) {
            return b.fail("Venue not found.");
        }
        JsonObject client = b.user(Backend.str(v, "ClientId"));
        JsonObject o = venueJson(v);
        String clientId = Backend.nz(Backend.str(v, "ClientId"));
        o.add("ClientId", Backend.num(clientId));
        o.addProperty("ClientName", client == null ? "" : Backend.str(client, "ClientName"));
        o.addProperty("ClientContactNo", client == null ? "" : Backend.str(client, "PhoneNumber"));
        o.addProperty("ClientEmail", client == null ? "" : Backend.str(client, "Email"));
        o.addProperty("CountryName", countryName(v));
        String gm = Backend.nz(Backend.str(v, "GroundManagerId"));
        o.add("GroundManagerID", Backend.num(gm));
        o.addProperty("UserId", gm);
        o.addProperty("VenueImage", Backend.nz(Backend.str(v, "ImageUrl")));
        return b.ok("Venue details", o);
    }

    // ------------------------------------------------------------------ assessment requests

    private Object createRequest(Backend.Req r) {
        JsonObject v = b.venue(r.l("VenueId", -1));
        if (v == null) {
            return b.fail("Please select a venue.");
        }
        String date = Backend.nz(r.s("AssessmentDate")).trim();
        LocalDateTime when = Backend.parseStamp(date);
        if (when == null) {
            return b.fail("Please select a valid assessment date.");
        }
        JsonObject req = new JsonObject();
        req.addProperty("Id", b.newId());
        req.addProperty("VenueId", Backend.lng(v, "Id", 0));
        req.addProperty("RequesterUserId", r.uid());
        req.addProperty("AssessmentDate", Backend.stamp(when));
        req.addProperty("RequestDate", b.now());
        req.addProperty("RequestAssessmentStatus", "Pending");
        req.add("TesterUserId", null);
        req.add("ReportNumber", null);
        req.addProperty("PaymentStatus", "Unpaid");
        b.coll("AssessmentRequests").add(req);
        return b.ok("Assessment request created successfully", requestJson(req));
    }

    JsonObject requestJson(JsonObject req) {
        JsonObject v = b.venue(Backend.lng(req, "VenueId", -1));
        JsonObject tester = b.user(Backend.str(req, "TesterUserId"));
        JsonObject o = Backend.obj(
                "Id", Backend.lng(req, "Id", 0),
                "VenueId", Backend.lng(req, "VenueId", 0),
                "VenueName", v == null ? "" : Backend.str(v, "VenueName"),
                "AssessmentDate", Backend.str(req, "AssessmentDate"),
                "RequestDate", Backend.str(req, "RequestDate"),
                "RequestAssessmentStatus", Backend.str(req, "RequestAssessmentStatus"),
                "RequesterUserId", Backend.str(req, "RequesterUserId"),
                "TesterUserId", Backend.str(req, "TesterUserId"),
                "Consultant", tester == null ? null : Backend.fullName(tester),
                "ReportNumber", Backend.str(req, "ReportNumber"),
                "PaymentStatus", Backend.str(req, "PaymentStatus"));
        return o;
    }

    private Object listRequests(Backend.Req r) {
        JsonArray out = new JsonArray();
        JsonArray all = b.coll("AssessmentRequests");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject req = all.get(i).getAsJsonObject();
            if (r.uid().equals(Backend.str(req, "RequesterUserId"))) {
                out.add(requestJson(req));
            }
        }
        return b.ok(out.size() == 0 ? "No assessment request found" : "Assessment requests", out);
    }

    private Object payRequest(Backend.Req r) {
        long id = r.l("AssessmentRequestsId", r.l("AssessmentRequestId", r.l("Id", -1)));
        JsonObject req = b.byId("AssessmentRequests", id);
        if (req == null || !r.uid().equals(Backend.str(req, "RequesterUserId"))) {
            return b.fail("Assessment request not found.");
        }
        double amount = Backend.dbl(r.body, "Amount", 0);
        if (amount <= 0) {
            return b.fail("Please enter a valid amount.");
        }
        JsonObject payment = Backend.obj(
                "Id", b.newId(),
                "AssessmentRequestsId", id,
                "Amount", amount,
                "Nonce", Backend.nz(r.s("Nonce")),
                "IsRecurring", false,
                "Description", "Payment for assessment request " + id,
                "PaymentStatus", b.billingPaid ? "Paid" : "Unpaid");
        b.coll("Payments").add(payment.deepCopy());
        if (!b.billingPaid) {
            return b.fail("Payment was not completed: the card was declined. The request stays unpaid.", payment);
        }
        req.addProperty("PaymentStatus", "Paid");
        return b.ok("Payment successful", payment);
    }
}
