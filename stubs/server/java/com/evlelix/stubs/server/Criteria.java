// Stands in for the app's own backend (not available here): part of its replacement, see ReplacementServer.
package com.evlelix.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * The list calls' SQL-like {@code criteria} (built by com.elvator.support.CriteriaUtil, e.g.
 * "({alias}.essence = 1 and {alias}.deleteType = 0)") and JSON {@code order}
 * ({"field":"cdate","direction":1}, 1 = descending), evaluated over records: objects whose
 * fields (any case, e.g. lasttime = lastTime) or map keys carry the entity's field names.
 * <p>
 * Grammar: or / and / not, parentheses; comparisons = != <> > < >= <=, [not] like (% or ? any
 * run, _ one character), [not] in (values | select field from table [where ...]), is [not] null;
 * operands: {alias}.field or field, 'string', number, true, false, null, unix_timestamp(x).
 * Values compare by the field's kind: a Date with millis or 'yyyy-MM-dd[ HH:mm[:ss]]', an enum
 * with its ordinal or name, a boolean with 1/0; strings ignore case. A comparison with null is false.
 */
public final class Criteria {

    /** Records of the tables a sub-query names. */
    public interface Tables {
        Collection<?> table(String name);
    }

    private interface Node {
        Object eval(Object record, Tables tables);
    }

    private static final Map<Class<?>, Map<String, Field>> FIELDS = new ConcurrentHashMap<>();
    private static final String[] DATE_FORMATS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
            "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"};

    private final Node root;

    private Criteria(Node root) {
        this.root = root;
    }

    /** Parses the criteria; null or blank matches every record. */
    public static Criteria parse(String text) throws ApiError {
        if (text == null || text.trim().isEmpty()) {
            return new Criteria(null);
        }
        try {
            Parser p = new Parser(text);
            Node n = p.or();
            p.expectEnd();
            return new Criteria(n);
        } catch (IllegalArgumentException e) {
            throw new ApiError(ApiError.BAD_REQUEST, "查询条件无效: " + e.getMessage());
        }
    }

    public boolean matches(Object record, Tables tables) throws ApiError {
        try {
            return root == null || truth(root.eval(record, tables));
        } catch (IllegalArgumentException e) {
            throw new ApiError(ApiError.BAD_REQUEST, "查询条件无效: " + e.getMessage());
        }
    }

    /** The records the criteria match, sorted by the order JSON (null: as given). */
    public static <T> List<T> select(Collection<T> records, String criteria, String order, Tables tables)
            throws ApiError {
        Criteria c = parse(criteria);
        List<T> out = new ArrayList<>();
        for (T r : records) {
            if (c.matches(r, tables)) {
                out.add(r);
            }
        }
        sort(out, order);
        return out;
    }

    /** Sorts by the order JSON: one {field, direction} or an array of them; direction 1 (or "desc") descends. */
    public static <T> void sort(List<T> records, String order) throws ApiError {
        if (order == null || order.trim().isEmpty()) {
            return;
        }
        Comparator<T> comparator = null;
        try {
            JsonElement e = JsonParser.parseString(order);
            JsonArray keys = new JsonArray();
            if (e.isJsonArray()) {
                keys = e.getAsJsonArray();
            } else {
                keys.add(e);
            }
            for (JsonElement k : keys) {
                JsonObject o = k.getAsJsonObject();
                final String field = o.get("field").getAsString();
                String d = o.has("direction") ? o.get("direction").getAsString() : "0";
                final boolean desc = d.equals("1") || d.equalsIgnoreCase("desc");
                Comparator<T> c = (a, b) -> {
                    Object x = field(a, field);
                    Object y = field(b, field);
                    int r = x == null ? (y == null ? 0 : -1) : y == null ? 1 : nonNull(compare(x, y));
                    return desc ? -r : r;
                };
                comparator = comparator == null ? c : comparator.thenComparing(c);
            }
        } catch (RuntimeException e) {
            throw new ApiError(ApiError.BAD_REQUEST, "排序无效: " + order);
        }
        records.sort(comparator);
    }

    // ------------------------------------------------------------------ values

    /** The record's field value (name in any case); an unknown field is an error. */
    public static Object field(Object record, String name) {
        if (record instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) record).entrySet()) {
                if (String.valueOf(e.getKey()).equalsIgnoreCase(name)) {
                    return e.getValue();
                }
            }
            throw new IllegalArgumentException("unknown field " + name);
        }
        Field f = FIELDS.computeIfAbsent(record.getClass(), Criteria::fieldsOf).get(name.toLowerCase());
        if (f == null) {
            throw new IllegalArgumentException("unknown field " + name);
        }
        try {
            return f.get(record);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Field> fieldsOf(Class<?> type) {
        Map<String, Field> map = new HashMap<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !map.containsKey(f.getName().toLowerCase())) {
                    f.setAccessible(true);
                    map.put(f.getName().toLowerCase(), f);
                }
            }
        }
        return map;
    }

    /** Negative, 0 or positive; null when either side is null or a side cannot take the other's kind. */
    static Integer compare(Object a, Object b) {
        if (a == null || b == null) {
            return null;
        }
        if (a instanceof Date || b instanceof Date) {
            Double x = millis(a);
            Double y = millis(b);
            return x == null || y == null ? null : Double.compare(x, y);
        }
        if (a instanceof Enum || b instanceof Enum) {
            Object other = a instanceof Enum ? b : a;
            if (other instanceof String && number(other) == null) {
                return text(a).compareToIgnoreCase(text(b));
            }
        }
        if (a instanceof Number || b instanceof Number || a instanceof Boolean || b instanceof Boolean
                || a instanceof Enum || b instanceof Enum) {
            Double x = number(a);
            Double y = number(b);
            if (x != null && y != null) {
                return Double.compare(x, y);
            }
        }
        // Strings here always compare ignoring case, whereas in SQL the collation decides.
        return text(a).compareToIgnoreCase(text(b));
    }

    private static int nonNull(Integer i) {
        return i == null ? 0 : i;
    }

    private static Double number(Object o) {
        if (o instanceof Number) {
            return ((Number) o).doubleValue();
        }
        if (o instanceof Boolean) {
            return (Boolean) o ? 1.0 : 0.0;
        }
        if (o instanceof Enum) {
            return (double) ((Enum<?>) o).ordinal();
        }
        if (o instanceof Date) {
            return (double) ((Date) o).getTime();
        }
        String s = String.valueOf(o).trim();
        if (s.equalsIgnoreCase("true") || s.equalsIgnoreCase("false")) {
            return s.equalsIgnoreCase("true") ? 1.0 : 0.0;
        }
        try {
            return Double.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Double millis(Object o) {
        if (o instanceof Date || o instanceof Number) {
            return number(o);
        }
        Double n = number(o);
        if (n != null) {
            return n;
        }
        Date d = parseDate(String.valueOf(o).trim());
        return d == null ? null : (double) d.getTime();
    }

    private static Date parseDate(String s) {
        for (String format : DATE_FORMATS) {
            SimpleDateFormat f = new SimpleDateFormat(format);
            f.setLenient(false);
            try {
                return f.parse(s);
            } catch (ParseException ignored) {
                // try the next format
            }
        }
        return null;
    }

    private static String text(Object o) {
        if (o instanceof Enum) {
            return ((Enum<?>) o).name();
        }
        if (o instanceof Date) {
            return new SimpleDateFormat(DATE_FORMATS[0]).format((Date) o);
        }
        return String.valueOf(o);
    }

    private static boolean truth(Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof Boolean) {
            return (Boolean) o;
        }
        Double n = number(o);
        return n != null ? n != 0 : !text(o).isEmpty();
    }

    private static boolean like(Object value, String pattern) {
        if (value == null || pattern == null) {
            return false;
        }
        StringBuilder regex = new StringBuilder();
        for (char ch : pattern.toCharArray()) {
            // A ? also matches any run of characters here, while in SQL LIKE it is a literal
            // character; the match also always ignores case, whereas in SQL that depends on the
            // collation.
            if (ch == '%' || ch == '?') {
                regex.append(".*");
            } else if (ch == '_') {
                regex.append('.');
            } else {
                regex.append(Pattern.quote(String.valueOf(ch)));
            }
        }
        return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL)
                .matcher(text(value)).matches();
    }

    // ------------------------------------------------------------------ parser

    private static final class Token {
        final char kind; // i ident, n number, s string, o symbol, e end
        final String text;
        final Object value;

        Token(char kind, String text, Object value) {
            this.kind = kind;
            this.text = text;
            this.value = value;
        }
    }

    private static final class Parser {
        private final List<Token> tokens = new ArrayList<>();
        private int at;

        Parser(String s) {
            int i = 0;
            while (i < s.length()) {
                char c = s.charAt(i);
                if (Character.isWhitespace(c)) {
                    i++;
                } else if (c == '{') { // {alias}. prefix
                    int end = s.indexOf('}', i);
                    if (end < 0) {
                        throw new IllegalArgumentException("unclosed {");
                    }
                    i = end + 1;
                    if (i < s.length() && s.charAt(i) == '.') {
                        i++;
                    }
                } else if (c == '\'' || c == '"') {
                    // Text in double quotes becomes a string value here, while standard SQL reads
                    // double quotes as a quoted identifier.
                    StringBuilder sb = new StringBuilder();
                    int j = i + 1;
                    while (true) {
                        if (j >= s.length()) {
                            throw new IllegalArgumentException("unclosed string");
                        }
                        char d = s.charAt(j);
                        if (d == c && j + 1 < s.length() && s.charAt(j + 1) == c) {
                            sb.append(c);
                            j += 2;
                        } else if (d == c) {
                            break;
                        } else {
                            sb.append(d);
                            j++;
                        }
                    }
                    tokens.add(new Token('s', sb.toString(), sb.toString()));
                    i = j + 1;
                } else if (Character.isDigit(c) || (c == '-' && i + 1 < s.length()
                        && Character.isDigit(s.charAt(i + 1)) && !afterOperand())) {
                    int j = i + 1;
                    while (j < s.length() && (Character.isDigit(s.charAt(j)) || s.charAt(j) == '.')) {
                        j++;
                    }
                    String n = s.substring(i, j);
                    tokens.add(new Token('n', n, n.contains(".") ? (Object) Double.valueOf(n) : Long.valueOf(n)));
                    i = j;
                } else if (Character.isLetter(c) || c == '_') {
                    int j = i;
                    while (j < s.length() && (Character.isLetterOrDigit(s.charAt(j)) || s.charAt(j) == '_'
                            || s.charAt(j) == '.')) {
                        j++;
                    }
                    String name = s.substring(i, j);
                    tokens.add(new Token('i', name.substring(name.lastIndexOf('.') + 1), null));
                    i = j;
                } else {
                    String two = i + 1 < s.length() ? s.substring(i, i + 2) : "";
                    if (two.equals("<=") || two.equals(">=") || two.equals("<>") || two.equals("!=")
                            || two.equals("==")) {
                        // A == is taken as =, which standard SQL does not accept.
                        tokens.add(new Token('o', two.equals("==") ? "=" : two, null));
                        i += 2;
                    } else if ("=<>(),".indexOf(c) >= 0) {
                        tokens.add(new Token('o', String.valueOf(c), null));
                        i++;
                    } else {
                        throw new IllegalArgumentException("unexpected '" + c + "'");
                    }
                }
            }
            tokens.add(new Token('e', "end", null));
        }

        private boolean afterOperand() {
            if (tokens.isEmpty()) {
                return false;
            }
            Token t = tokens.get(tokens.size() - 1);
            return t.kind == 'n' || t.kind == 's' || (t.kind == 'i' && !isKeyword(t.text)) || t.text.equals(")");
        }

        private static boolean isKeyword(String s) {
            return s.matches("(?i)and|or|not|like|in|is|null|select|from|where");
        }

        private Token peek() {
            return tokens.get(at);
        }

        private boolean keyword(String k) {
            Token t = peek();
            if (t.kind == 'i' && t.text.equalsIgnoreCase(k)) {
                at++;
                return true;
            }
            return false;
        }

        private boolean symbol(String s) {
            Token t = peek();
            if (t.kind == 'o' && t.text.equals(s)) {
                at++;
                return true;
            }
            return false;
        }

        private void expect(String s) {
            if (!symbol(s) && !keyword(s)) {
                throw new IllegalArgumentException("expected " + s + " at '" + peek().text + "'");
            }
        }

        void expectEnd() {
            if (peek().kind != 'e') {
                throw new IllegalArgumentException("unexpected '" + peek().text + "'");
            }
        }

        Node or() {
            Node left = and();
            while (keyword("or")) {
                final Node l = left;
                final Node r = and();
                left = (rec, t) -> truth(l.eval(rec, t)) || truth(r.eval(rec, t));
            }
            return left;
        }

        private Node and() {
            Node left = not();
            while (keyword("and")) {
                final Node l = left;
                final Node r = not();
                left = (rec, t) -> truth(l.eval(rec, t)) && truth(r.eval(rec, t));
            }
            return left;
        }

        private Node not() {
            if (keyword("not")) {
                final Node n = not();
                // A comparison with null yields false, so not turns it into true here; in SQL the
                // comparison is unknown, its NOT stays unknown, and the row is left out.
                return (rec, t) -> !truth(n.eval(rec, t));
            }
            if (symbol("(")) {
                Node n = or();
                expect(")");
                return n;
            }
            return comparison();
        }

        private Node comparison() {
            final Node left = operand();
            if (keyword("is")) {
                final boolean negate = keyword("not");
                expect("null");
                return (rec, t) -> (left.eval(rec, t) == null) != negate;
            }
            final boolean negate = keyword("not");
            if (keyword("like")) {
                final Node right = operand();
                return (rec, t) -> {
                    Object v = left.eval(rec, t);
                    Object p = right.eval(rec, t);
                    return v != null && p != null && like(v, text(p)) != negate;
                };
            }
            if (keyword("in")) {
                final Node values = inList();
                return (rec, t) -> {
                    Object v = left.eval(rec, t);
                    if (v == null) {
                        return false;
                    }
                    for (Object o : (Collection<?>) values.eval(rec, t)) {
                        Integer c = compare(v, o);
                        if (c != null && c == 0) {
                            return !negate;
                        }
                    }
                    // With a null item in the list, not in still matches here when no item equals
                    // the value; in SQL such a NOT IN is unknown and leaves the row out.
                    return negate;
                };
            }
            if (negate) {
                throw new IllegalArgumentException("expected like or in after not");
            }
            Token op = peek();
            if (op.kind != 'o' || "(),".contains(op.text)) {
                return left; // a lone value: its truth
            }
            at++;
            final Node right = operand();
            final String o = op.text;
            return (rec, t) -> {
                Integer c = compare(left.eval(rec, t), right.eval(rec, t));
                if (c == null) {
                    return false;
                }
                switch (o) {
                    case "=": return c == 0;
                    case "!=": case "<>": return c != 0;
                    case "<": return c < 0;
                    case "<=": return c <= 0;
                    case ">": return c > 0;
                    default: return c >= 0;
                }
            };
        }

        /** ( value, ... ) or ( select field from table [where ...] ); evaluates to a Collection. */
        private Node inList() {
            expect("(");
            if (keyword("select")) {
                final String column = identifier();
                expect("from");
                final String table = identifier();
                final Node where = keyword("where") ? or() : null;
                expect(")");
                return (rec, t) -> {
                    Collection<?> rows = t == null ? null : t.table(table);
                    if (rows == null) {
                        throw new IllegalArgumentException("unknown table " + table);
                    }
                    List<Object> values = new ArrayList<>();
                    for (Object row : rows) {
                        if (where == null || truth(where.eval(row, t))) {
                            values.add(field(row, column));
                        }
                    }
                    return values;
                };
            }
            final List<Node> items = new ArrayList<>();
            if (!symbol(")")) {
                do {
                    items.add(operand());
                } while (symbol(","));
                expect(")");
            }
            return (rec, t) -> {
                List<Object> values = new ArrayList<>();
                for (Node n : items) {
                    values.add(n.eval(rec, t));
                }
                return values;
            };
        }

        private String identifier() {
            Token t = peek();
            if (t.kind != 'i') {
                throw new IllegalArgumentException("expected a name at '" + t.text + "'");
            }
            at++;
            return t.text;
        }

        private Node operand() {
            final Token t = peek();
            at++;
            if (t.kind == 'n' || t.kind == 's') {
                return (rec, tables) -> t.value;
            }
            if (t.kind == 'i') {
                if (t.text.equalsIgnoreCase("null")) {
                    return (rec, tables) -> null;
                }
                if (t.text.equalsIgnoreCase("true") || t.text.equalsIgnoreCase("false")) {
                    final Boolean b = Boolean.valueOf(t.text.toLowerCase());
                    return (rec, tables) -> b;
                }
                if (symbol("(")) {
                    if (!t.text.equalsIgnoreCase("unix_timestamp")) {
                        throw new IllegalArgumentException("unknown function " + t.text);
                    }
                    final Node arg = operand();
                    expect(")");
                    return (rec, tables) -> {
                        Double ms = millis(arg.eval(rec, tables));
                        return ms == null ? null : (long) (ms / 1000);
                    };
                }
                return (rec, tables) -> field(rec, t.text);
            }
            throw new IllegalArgumentException("expected a value at '" + t.text + "'");
        }
    }
}
