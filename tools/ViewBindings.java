import java.io.File;
import java.nio.file.Files;
import java.util.regex.*;

/**
 * Writes com.zendetor.job.databinding as Android's build would from the layouts (args: layout folder,
 * output folder): a field per view with an android:id; an include with an id gives its layout's binding.
 */
public class ViewBindings {
    static final Pattern VIEW = Pattern.compile("<([\\w.]+)([^>]*)"), ID = Pattern.compile("android:id=\"@\\+id/(\\w+)"),
            LAYOUT = Pattern.compile("layout=\"@layout/(\\w+)");

    public static void main(String[] args) throws Exception {
        for (File file : new File(args[0]).listFiles()) {
            String layout = file.getName().replace(".xml", ""), cls = camel("_" + layout) + "Binding", root = null, fields = "", body = "";
            Matcher view = VIEW.matcher(Files.readString(file.toPath()));
            while (view.find()) {
                String tag = view.group(1), id = attr(ID, view.group(2)), include = attr(LAYOUT, view.group(2));
                String type = include != null ? camel("_" + include) + "Binding"
                        : tag.contains(".") ? tag : (tag.equals("WebView") ? "android.webkit." : "android.widget.") + tag;
                if (root == null) root = type;
                if (id == null) continue;
                String find = "root.findViewById(com.zendetor.job.R.id." + id + ")";
                fields += "  public final " + type + " " + camel(id) + ";\n";
                body += "    " + camel(id) + " = " + (include != null ? type + ".bind(" + find + ")" : find) + ";\n";
            }
            File out = new File(args[1], "com/zendetor/job/databinding/" + cls + ".java");
            out.getParentFile().mkdirs();
            Files.writeString(out.toPath(), "package com.zendetor.job.databinding;\nimport android.view.*;\n"
                    + "public final class " + cls + " implements androidx.viewbinding.ViewBinding {\n"
                    + "  private final " + root + " rootView;\n" + fields
                    + "  private " + cls + "(View root) {\n    rootView = (" + root + ") root;\n" + body + "  }\n"
                    + "  @Override public " + root + " getRoot() { return rootView; }\n"
                    + "  public static " + cls + " inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }\n"
                    + "  public static " + cls + " inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {\n"
                    + "    View root = inflater.inflate(com.zendetor.job.R.layout." + layout + ", parent, false);\n"
                    + "    if (attach) parent.addView(root);\n    return bind(root);\n  }\n"
                    + "  public static " + cls + " bind(View root) { return new " + cls + "(root); }\n}\n");
        }
    }

    static String attr(Pattern pattern, String attributes) {
        Matcher matcher = pattern.matcher(attributes);
        return matcher.find() ? matcher.group(1) : null;
    }

    static String camel(String name) {
        return Pattern.compile("_([a-z0-9])").matcher(name).replaceAll(m -> m.group(1).toUpperCase());
    }
}
