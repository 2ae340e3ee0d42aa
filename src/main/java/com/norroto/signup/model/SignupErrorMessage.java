package com.norroto.signup.model;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * Per-field reasons a sign-up was refused; "" where the field is fine. A success answer carries a
 * plain "" instead of this object, read as no reasons.
 */
public class SignupErrorMessage {
    private String email = "";
    private String location = "";

    public String getEmail() {
        return email;
    }

    public String getLocation() {
        return location;
    }

    static class Adapter implements JsonDeserializer<SignupErrorMessage> {
        @Override
        public SignupErrorMessage deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            return json.isJsonObject() ? new Gson().fromJson(json, SignupErrorMessage.class) : new SignupErrorMessage();
        }
    }
}
