/*
 * Stand-in backend helper: reads one text field of a multipart/form-data upload, the names of its
 * files and their contents.
 */
package backend;

import java.nio.charset.StandardCharsets;

final class Multipart {

    private Multipart() {
    }

    static String field(byte[] body, String contentType, String name) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0 || !part.substring(0, headerEnd).contains("name=\"" + name + "\"")) {
                continue;
            }
            String value = part.substring(headerEnd + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            return new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        }
        return null;
    }

    /** The names of the uploaded files, by field: {field: [file name, ...]}. */
    static com.alibaba.fastjson.JSONObject fileNames(byte[] body, String contentType) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        com.alibaba.fastjson.JSONObject names = new com.alibaba.fastjson.JSONObject();
        java.util.regex.Pattern header = java.util.regex.Pattern.compile("name=\"([^\"]*)\"; filename=\"([^\"]*)\"");
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher m = header.matcher(headerEnd < 0 ? "" : part.substring(0, headerEnd));
            if (m.find()) {
                String name = new String(m.group(2).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                com.alibaba.fastjson.JSONArray list = names.getJSONArray(m.group(1));
                if (list == null) {
                    list = new com.alibaba.fastjson.JSONArray();
                    names.put(m.group(1), list);
                }
                list.add(name);
            }
        }
        return names;
    }

    /** The contents of the uploaded files, by field, in the order of their names (fileNames). */
    static java.util.Map<String, java.util.List<byte[]>> files(byte[] body, String contentType) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        java.util.Map<String, java.util.List<byte[]>> files = new java.util.HashMap<String, java.util.List<byte[]>>();
        java.util.regex.Pattern header = java.util.regex.Pattern.compile("name=\"([^\"]*)\"; filename=");
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher m = header.matcher(headerEnd < 0 ? "" : part.substring(0, headerEnd));
            if (m.find()) {
                String content = part.substring(headerEnd + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0));
                files.computeIfAbsent(m.group(1), field -> new java.util.ArrayList<byte[]>())
                        .add(content.getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return files;
    }
}
