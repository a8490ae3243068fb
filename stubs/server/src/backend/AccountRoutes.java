/*
 * Account routes of the backend stand-in (written for this project, not the real service): token,
 * login, logout, registration, forgot password (Api/User/ForgotPassword), change password, WhoAmI,
 * profile update, membership.
 * Membership purchase is billing: it answers unpaid unless a test switches billing to paid.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

/**
 * Registers account endpoints on the shared Backend. Each handler reads a Backend.Req and returns
 * a Backend.ok or fail result; the token endpoint instead returns a bare JSON object, or an HTTP
 * 400 error reply built by error(). The token endpoint compares the form password with the stored
 * user record and maps a new Backend.token() value to the user's id in b.tokens, and logout
 * removes that entry. Registration, profile update and password change edit user JsonObjects of
 * the "Users" collection in place, while registration and forgot-password append a message record
 * to "Outbox". Membership state lives on the user record: buy always records a payment but sets
 * HasMembership, plan id and expiry only when b.billingPaid is true, and membershipDetail clears a
 * membership whose expiry date is before today while it reads it.
 */
final class AccountRoutes {

    private final Backend b;

    AccountRoutes(Backend b) {
        this.b = b;
    }

    void register() {
        b.open("token", this::token);
        b.route("Api/GroundManager/Login", this::login);
        b.route("Api/GroundManager/Logout", this::logout);
        b.open("Api/GroundManager/Registration", this::registration);
        b.open("Api/User/ForgotPassword", this::forgotPassword);
        b.route("Api/GroundManager/WhoAmI", r -> b.ok("User details", whoAmI(r.user)));
        b.route("Api/GroundManager/UpdateUser", this::updateUser);
        b.route("Api/GroundManager/ChangePassword", this::changePassword);
        b.route("Api/GroundManager/Membership/Detail", r -> b.ok("Membership details", membershipDetail(r.user)));
        b.route("Api/GroundManager/Membership/Plans", r -> b.ok("Membership plans", b.coll("MembershipPlans").deepCopy()));
        b.route("Api/GroundManager/Membership/Buy", this::buy);
        b.route("Api/GroundManager/Membership/Unsubscribe", this::unsubscribe);
    }

    // POST /token  form: username, password, grant_type=password
    private Object token(Backend.Req r) {
        String grant = r.form.get("grant_type");
        if (grant == null || !grant.equalsIgnoreCase("password")) {
            return error("unsupported_grant_type", "grant_type must be password");
        }
        JsonObject u = b.userByEmail(r.form.get("username"));
        if (u == null || !Backend.nz(r.form.get("password")).equals(Backend.str(u, "Password"))) {
            return error("invalid_grant", "The user name or password is incorrect.");
        }
        String token = Backend.token();
        b.tokens.put(token, Backend.str(u, "UserId"));
        JsonObject o = new JsonObject();
        o.addProperty("access_token", token);
        o.addProperty("token_type", "bearer");
        o.addProperty("expires_in", 1209599);
        o.addProperty("userName", Backend.str(u, "Email"));
        return o;
    }

    private Backend.Reply error(String code, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("error", code);
        o.addProperty("error_description", text);
        return new Backend.Reply(400, "application/json; charset=utf-8", b.gson.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private Object login(Backend.Req r) {
        JsonObject u = r.user;
        u.add("DeviceToken", b.tree(r.get("DeviceToken")));
        u.addProperty("DeviceType", Backend.nz(r.s("DeviceType")));
        JsonObject d = Backend.obj(
                "UserId", Backend.str(u, "UserId"),
                "Email", Backend.str(u, "Email"),
                "UserName", Backend.str(u, "Email"),
                "FirstName", Backend.str(u, "FirstName"),
                "LastName", Backend.str(u, "LastName"),
                "PhoneNumber", Backend.str(u, "PhoneNumber"),
                "RoleName", Backend.str(u, "RoleName"));
        return b.ok("Login successful", d);
    }

    private Object logout(Backend.Req r) {
        r.user.add("DeviceToken", null);
        b.tokens.remove(r.token);
        return b.ok("Logged out successfully", null);
    }

    private Object registration(Backend.Req r) {
        String email = Backend.nz(r.s("Email")).trim();
        String password = Backend.nz(r.s("Password"));
        if (Backend.blank(r.s("FirstName")) || Backend.blank(r.s("LastName"))) {
            return b.fail("First name and last name are required.");
        }
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return b.fail("Please enter a valid e-mail address.");
        }
        if (password.length() < 6) {
            return b.fail("Password must be at least 6 characters long.");
        }
        if (b.userByEmail(email) != null) {
            return b.fail("Email '" + email + "' is already taken.");
        }
        String id = String.valueOf(b.newId());
        JsonObject u = new JsonObject();
        u.addProperty("UserId", id);
        u.addProperty("Email", email);
        u.addProperty("Password", password);
        u.addProperty("FirstName", r.s("FirstName").trim());
        u.addProperty("LastName", r.s("LastName").trim());
        u.addProperty("PhoneNumber", Backend.nz(r.s("PhoneNumber")).trim());
        // A self-registered account is an independent grounds manager without membership.
        u.addProperty("RoleName", "Independent Grounds Manager");
        u.addProperty("IsIndependent", true);
        u.addProperty("HasMembership", false);
        u.add("PaidFeatures", b.settingArray("NewAccountPaidFeatures"));
        u.addProperty("ClientId", "");
        u.addProperty("ClientName", "");
        u.addProperty("CustomId", "IGM-" + id);
        byte[] avatar = Backend.bytes(r.get("Avatar"));
        u.addProperty("Avatar", avatar == null || avatar.length == 0 ? "" : b.saveFile("avatar-" + id + ".jpg", avatar));
        u.add("AssessmentTypeIds", b.settingArray("NewAccountAssessmentTypeIds"));
        b.coll("Users").add(u);
        b.coll("Outbox").add(Backend.obj("To", Backend.strings(java.util.Collections.singletonList(email)), "Subject", "Verify your e-mail address", "Date", b.now()));
        return b.ok("Registration successful. A verification e-mail has been sent to " + email + ".",
                Backend.obj("UserId", id, "Email", email));
    }

    private Object forgotPassword(Backend.Req r) {
        String email = Backend.nz(r.s("Email")).trim();
        if (email.isEmpty()) {
            return b.fail("Please enter your e-mail address.");
        }
        if (b.userByEmail(email) == null) {
            return b.fail("No account is registered with this e-mail address.");
        }
        String text = "A password reset link has been sent to " + email + ".";
        b.coll("Outbox").add(Backend.obj("To", Backend.strings(java.util.Collections.singletonList(email)), "Subject", "Password reset", "Date", b.now()));
        return b.ok(text, text);
    }

    /** WhoAmI Data: the union of WhoAMIResp.Data and MyAccount's GetUserResponse.Data. */
    JsonObject whoAmI(JsonObject u) {
        JsonObject d = new JsonObject();
        d.addProperty("UserId", Backend.str(u, "UserId"));
        d.addProperty("GroundManagerId", Backend.str(u, "CustomId"));
        d.addProperty("UserName", Backend.str(u, "Email"));
        d.addProperty("Email", Backend.str(u, "Email"));
        d.addProperty("FirstName", Backend.str(u, "FirstName"));
        d.addProperty("LastName", Backend.str(u, "LastName"));
        d.addProperty("PhoneNumber", Backend.str(u, "PhoneNumber"));
        d.addProperty("Avatar", Backend.nz(Backend.str(u, "Avatar")));
        d.addProperty("ClientId", Backend.nz(Backend.str(u, "ClientId")));
        d.addProperty("ClientName", Backend.nz(Backend.str(u, "ClientName")));
        d.addProperty("RoleName", Backend.str(u, "RoleName"));
        d.addProperty("IsIndependent", Backend.bool(u, "IsIndependent"));
        d.addProperty("HasMembership", Backend.bool(u, "HasMembership"));
        JsonElement paid = u.get("PaidFeatures");
        d.add("PaidFeatures", paid == null || !paid.isJsonArray() ? new JsonArray() : paid.deepCopy());
        d.addProperty("FirestoreCollectionPath", b.setting("FirestoreCollectionPath"));
        return d;
    }

    private Object updateUser(Backend.Req r) {
        JsonObject u = r.user;
        String email = r.s("Email");
        if (!Backend.blank(email)) {
            email = email.trim();
            JsonObject other = b.userByEmail(email);
            if (other != null && other != u) {
                return b.fail("Email '" + email + "' is already taken.");
            }
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return b.fail("Please enter a valid e-mail address.");
            }
            u.addProperty("Email", email);
        }
        for (String k : new String[]{"FirstName", "LastName", "PhoneNumber"}) {
            String v = r.s(k);
            if (v != null) {
                u.addProperty(k, v.trim());
            }
        }
        byte[] image = Backend.bytes(r.get("ImageData"));
        if (image != null && image.length > 0) {
            u.addProperty("Avatar", b.saveFile("avatar-" + Backend.str(u, "UserId") + ".jpg", image));
        }
        return b.ok("Profile updated successfully", whoAmI(u));
    }

    private Object changePassword(Backend.Req r) {
        JsonObject u = r.user;
        String oldPw = Backend.nz(r.s("OldPassword"));
        String newPw = Backend.nz(r.s("NewPassword"));
        String confirm = r.s("ConfirmPassword");
        if (!oldPw.equals(Backend.str(u, "Password"))) {
            return b.fail("The old password is incorrect.");
        }
        if (newPw.length() < 6) {
            return b.fail("The new password must be at least 6 characters long.");
        }
        if (confirm != null && !confirm.equals(newPw)) {
            return b.fail("The new password and confirmation password do not match.");
        }
        u.addProperty("Password", newPw);
        return b.ok("Password changed successfully", null);
    }

    // ------------------------------------------------------------------ membership

    private JsonObject membershipDetail(JsonObject u) {
        boolean active = Backend.bool(u, "HasMembership");
        String expiry = Backend.str(u, "MembershipExpiry");
        if (active && expiry != null && LocalDate.parse(expiry.substring(0, 10)).isBefore(LocalDate.now())) {
            active = false;
            u.addProperty("HasMembership", false);
        }
        JsonObject plan = b.byId("MembershipPlans", Backend.lng(u, "MembershipPlanId", -1));
        return Backend.obj(
                "CurrentPlan", active && plan != null ? Backend.str(plan, "Name") : "No plan",
                "IsSubscribed", active,
                "Benefits", b.setting("MembershipBenefits"),
                "ExpiryDate", active ? expiry : "",
                "MembershipStatus", active ? "Active" : "Inactive");
    }

    private Object buy(Backend.Req r) {
        JsonObject u = r.user;
        long planId = r.l("MembershipPlanId", r.l("PlanId", r.l("Id", -1)));
        JsonObject plan = b.byId("MembershipPlans", planId);
        if (plan == null) {
            return b.fail("Please select a membership plan.");
        }
        boolean recurring = Backend.bool(r.body, "IsRecurring");
        JsonObject payment = Backend.obj(
                "Id", b.newId(),
                "AspNetUserId", Backend.str(u, "UserId"),
                "MembershipPlanId", planId,
                "IsRecurring", recurring,
                "PaymentMode", Backend.nz(r.s("PaymentMode")).isEmpty() ? "Card" : r.s("PaymentMode"),
                "Description", Backend.str(plan, "Name") + " membership, " + Backend.str(plan, "Currency") + " " + Backend.str(plan, "Amount"),
                "PaymentStatus", b.billingPaid ? "Paid" : "Unpaid");
        b.coll("Payments").add(payment.deepCopy());
        if (!b.billingPaid) {
            return b.fail("Payment was not completed: the card was declined. Your membership is unpaid.", payment);
        }
        u.addProperty("HasMembership", true);
        u.addProperty("MembershipPlanId", planId);
        u.addProperty("MembershipExpiry", Backend.stamp(LocalDate.now().plusDays(Backend.lng(plan, "NoOfDays", 30)).atStartOfDay()));
        return b.ok("Membership purchased successfully", payment);
    }

    /** Data: the name of the plan that was cancelled. */
    private Object unsubscribe(Backend.Req r) {
        JsonObject u = r.user;
        if (!Backend.bool(u, "HasMembership")) {
            return b.fail("You have no active membership.");
        }
        JsonObject plan = b.byId("MembershipPlans", Backend.lng(u, "MembershipPlanId", -1));
        String name = plan == null ? "" : Backend.nz(Backend.str(plan, "Name"));
        u.addProperty("HasMembership", false);
        u.remove("MembershipPlanId");
        u.remove("MembershipExpiry");
        return b.ok((name.isEmpty() ? "Your membership" : "Your " + name + " membership") + " has been cancelled", name);
    }
}
