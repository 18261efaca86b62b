package com.bratevia.json;

/** Payload that BaseJsonTask hands on to onJson. */
public class JsonObject {
}
