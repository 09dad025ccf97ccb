/*
 * Reads JSON text with one cursor, pos, that every read method advances. readObject reads each
 * member through readValue, which recurses into objects and arrays and ends at strings, literals
 * and numbers. Whitespace is skipped only in peek, before each look, and expectEnd checks that
 * nothing but whitespace follows a value. valueToString and quote write values back as text and
 * use no parser state.
 */
package com.esri.arcgis.discovery.json;

/**
 * Reads JSON text into {@link JSONObject}s and {@link JSONArray}s, and writes values back as text.
 */
class JSONParser {

    private final String text;
    private int pos;

    JSONParser(String text) {
        if (text == null) {
            throw new JSONException("No JSON text.");
        }
        this.text = text;
    }

    void readObject(JSONObject object) {
        expect('{');
        // An empty object returns here because the loop below always reads at least one member; '{
        // }' also passes, since peek skips the space.
        if (peek() == '}') {
            pos++;
            return;
        }
        do {
            if (peek() != '"') {
                throw error("A name is expected");
            }
            String key = readString();
            expect(':');
            object.put(key, readValue());
        } while (next() == ',');
        // next() has already consumed the character after the last value, so stepping back lets
        // expect('}') read it again; {"a":1] fails with ''}' is expected'.
        pos--;
        expect('}');
    }

    void expectEnd() {
        // peek returns 0 at the end of the text, so only trailing whitespace passes.
        if (peek() != 0) {
            throw error("Text after the end of the JSON value");
        }
    }

    private Object readValue() {
        char c = peek();
        if (c == '{') {
            JSONObject object = new JSONObject();
            readObject(object);
            return object;
        }
        if (c == '[') {
            pos++;
            JSONArray array = new JSONArray();
            if (peek() == ']') {
                pos++;
                return array;
            }
            do {
                array.put(readValue());
            } while (next() == ',');
            pos--;
            expect(']');
            return array;
        }
        if (c == '"') {
            return readString();
        }
        int start = pos;
        // Anything else is a bare word that ends at a separator or whitespace; in [12,true] the
        // word 12 stops at the comma.
        while (pos < text.length() && ",:]} \t\r\n".indexOf(text.charAt(pos)) < 0) {
            pos++;
        }
        String word = text.substring(start, pos);
        switch (word) {
            case "true":
                return Boolean.TRUE;
            case "false":
                return Boolean.FALSE;
            case "null":
                return JSONObject.NULL;
            default:
                try {
                    // A dot or exponent gives a Double, so 1e3 becomes 1000.0. Other numbers
                    // become an Integer when the int cast keeps the value, and a Long otherwise,
                    // so 3000000000 is a Long.
                    if (word.contains(".") || word.contains("e") || word.contains("E")) {
                        return Double.valueOf(word);
                    }
                    long value = Long.parseLong(word);
                    return value == (int) value ? Integer.valueOf((int) value) : Long.valueOf(value);
                } catch (NumberFormatException e) {
                    throw error("Unexpected value '" + word + "'");
                }
        }
    }

    private String readString() {
        // Skips the opening quote, which each caller has already seen through peek.
        pos++;
        StringBuilder sb = new StringBuilder();
        while (true) {
            if (pos >= text.length()) {
                throw error("Unterminated string");
            }
            char c = text.charAt(pos++);
            if (c == '"') {
                return sb.toString();
            }
            if (c == '\\') {
                if (pos >= text.length()) {
                    throw error("Unterminated string");
                }
                char e = text.charAt(pos++);
                switch (e) {
                    case 'b': sb.append('\b'); break;
                    case 't': sb.append('\t'); break;
                    case 'n': sb.append('\n'); break;
                    case 'f': sb.append('\f'); break;
                    case 'r': sb.append('\r'); break;
                    case 'u':
                        try {
                            // Takes exactly four hex digits; a short tail makes substring throw
                            // and a bad digit makes parseInt throw, and both are reported as an
                            // illegal escape.
                            sb.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
                        } catch (RuntimeException ex) {
                            throw error("Illegal unicode escape");
                        }
                        pos += 4;
                        break;
                    // Any other escaped character, such as a quote, backslash or slash, is kept as
                    // written.
                    default: sb.append(e);
                }
            } else {
                sb.append(c);
            }
        }
    }

    private void expect(char c) {
        if (next() != c) {
            throw error("'" + c + "' is expected");
        }
    }

    private char next() {
        char c = peek();
        pos++;
        return c;
    }

    private char peek() {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
            pos++;
        }
        return pos < text.length() ? text.charAt(pos) : 0;
    }

    private JSONException error(String message) {
        return new JSONException(message + " at character " + pos + ".");
    }

    static String valueToString(Object value) {
        if (value instanceof String) {
            return quote((String) value);
        }
        return String.valueOf(value);
    }

    static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    // Remaining control characters below a space get a four-digit hex escape, so
                    // character 8 becomes backslash, u, 0008.
                    if (c < ' ') {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.append('"').toString();
    }
}
