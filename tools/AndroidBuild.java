/*
 * Rewrites class files and assembles inputs for an Android build using only the JDK and aapt. main
 * picks a mode from the first argument: unshade and res both push class files through
 * rewriteClass, which edits only the constant pool's UTF8 entries with an ordered string map,
 * while sources copies directory trees. In res mode, unpack extracts each AAR once into a stamped
 * cache folder and fixes its resource XML through fixRes and fixValues, recording in a .dropped
 * file each styleable that lost android:lStar; after aapt runs, aliasDropped reads those names
 * back to patch the generated R.java. The order is fixed: AARs are unpacked before aapt, and aapt
 * must finish before R.java is patched and the Robolectric config is written.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build helper run by pom.xml with the JDK alone (java tools/AndroidBuild.java MODE ...).
 * Modes:
 *   unshade IN OUT      maps a Kotlin "-embeddable" plugin jar's relocated org.jetbrains.kotlin.com.intellij
 *                       references back to com.intellij, for the plain compiler.
 *   sources LIST OUT DIR...   copies the source roots DIRs into OUT, leaving out the files LIST names.
 *   res KEY=VALUE...    unpacks the AARs of the class path, makes their res readable by Debian's aapt 1,
 *                       puts their classes into the class output, runs aapt and writes Robolectric's
 *                       test_config.properties.
 */
public class AndroidBuild {
    /**
     * Passed to aapt with -I as the framework package that android: resource references resolve
     * against.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Highest API level whose version-qualified resource folders survive fixRes: values-v31 is
     * deleted, values-v29 is kept.
     */
    static final int MAX_API = 29;

    /**
     * A missing mode throws ArrayIndexOutOfBoundsException; an unknown one throws
     * IllegalArgumentException naming it.
     */
    public static void main(String[] args) throws Exception {
        switch (args[0]) {
            // The slash form covers internal names and descriptors, the dot form plain class names
            // in strings and service files; neither key contains the other, so the unordered
            // Map.of is enough.
            case "unshade" -> rewriteJar(Path.of(args[1]), Path.of(args[2]),
                    Map.of("org/jetbrains/kotlin/com/intellij/", "com/intellij/",
                            "org.jetbrains.kotlin.com.intellij.", "com.intellij."));
            case "sources" -> copySources(Path.of(args[1]), Path.of(args[2]),
                    Arrays.stream(args, 3, args.length).map(Path::of).toList());
            case "res" -> res(options(args));
            default -> throw new IllegalArgumentException(args[0]);
        }
    }

    /**
     * A repeated key keeps its last value.
     */
    static Map<String, String> options(String[] args) {
        Map<String, String> o = new HashMap<>();
        for (int i = 1; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            // Splits at the first '=', so a value may itself contain '='; an argument with no '='
            // makes substring throw.
            o.put(args[i].substring(0, eq), args[i].substring(eq + 1));
        }
        return o;
    }

    // ---- sources ----
    static void copySources(Path list, Path out, List<Path> roots) throws IOException {
        // Text after '#' on a line is a comment, and blank lines are ignored.
        Set<String> excluded = new HashSet<>();
        for (String line : Files.readAllLines(list)) {
            String path = line.replaceAll("#.*", "").trim();
            if (!path.isEmpty()) excluded.add(path);
        }
        // OUT is wiped first so files deleted from the sources or newly excluded do not linger
        // from an earlier run.
        deleteTree(out);
        for (Path root : roots) {
            if (!Files.isDirectory(root)) continue;
            try (Stream<Path> files = Files.walk(root)) {
                for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                    // The relative path uses the platform separator, so LIST entries must be
                    // written the same way; every root is matched against the same list.
                    String rel = root.relativize(f).toString();
                    if (excluded.contains(rel)) continue;
                    Path dest = out.resolve(rel);
                    Files.createDirectories(dest.getParent());
                    // When two roots hold the same relative path, the later root wins.
                    Files.copy(f, dest, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse lexical order puts each child (a/b/c) before its parent (a/b), so every
            // directory is empty when deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
        }
    }

    // ---- class rewriting (constant pool UTF8 entries) ----
    static void rewriteJar(Path in, Path out, Map<String, String> map) throws IOException {
        // Every entry is copied in order; class files and META-INF/services text are rewritten
        // with the map, other entries pass through unchanged.
        try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(in));
             ZipOutputStream zout = new ZipOutputStream(Files.newOutputStream(out))) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                byte[] data = zin.readAllBytes();
                if (e.getName().endsWith(".class")) data = rewriteClass(data, map);
                else if (e.getName().startsWith("META-INF/services/")) data = replaceAll(new String(data, StandardCharsets.UTF_8), map).getBytes(StandardCharsets.UTF_8);
                // A fresh entry carries only the name, so sizes and CRC are recomputed for the
                // possibly changed data.
                zout.putNextEntry(new ZipEntry(e.getName()));
                zout.write(data);
            }
        }
    }

    /**
     * Applies the pairs in the map's iteration order with String.replace, so each pair sees the
     * output of the earlier ones.
     */
    static String replaceAll(String s, Map<String, String> map) {
        for (var m : map.entrySet()) s = s.replace(m.getKey(), m.getValue());
        return s;
    }

    /**
     * Re-encodes the constant pool: each UTF8 entry goes through replaceAll and every other entry
     * is copied with the size the JVM class file format gives its tag. Everything after the pool
     * refers to constants by index, not byte offset, so entries may change length without touching
     * the rest.
     */
    static byte[] rewriteClass(byte[] data, Map<String, String> map) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(data.length + 256);
        DataOutputStream out = new DataOutputStream(bytes);
        // Magic number, then minor and major version.
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        // The count is one more than the number of slots; slot 0 is unused, hence the loop from 1.
        int count = in.readUnsignedShort();
        out.writeShort(count);
        boolean changed = false;
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1 -> {
                    // readUTF and writeUTF use the same length-prefixed modified UTF-8 that class
                    // files use.
                    String s = in.readUTF();
                    String t = replaceAll(s, map);
                    changed |= !s.equals(t);
                    out.writeUTF(t);
                }
                case 7, 8, 16, 19, 20 -> out.writeShort(in.readUnsignedShort());
                case 15 -> { out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); }
                case 3, 4, 9, 10, 11, 12, 17, 18 -> out.writeInt(in.readInt());
                // Long and Double constants take two pool slots, so the index skips one.
                case 5, 6 -> { out.writeLong(in.readLong()); i++; }
                // With an unknown tag the rest of the pool can't be sized, so the class is
                // rejected.
                default -> throw new IOException("constant pool tag " + tag);
            }
        }
        // Unchanged classes return the original array.
        if (!changed) return data;
        // Access flags, fields, methods and attributes follow the pool and are copied as they are.
        in.transferTo(out);
        return bytes.toByteArray();
    }

    /** Support-library names that served support-era AARs use, mapped to their AndroidX or material names. */
    static final Map<String, String> JETIFY = new LinkedHashMap<>();
    static {
        // Order matters because replaceAll applies entries in insertion order:
        // android/support/v4/view/ViewPager becomes androidx/viewpager/widget/ViewPager before the
        // broader android/support/v4/view/ prefix is tried, and the result no longer matches that
        // prefix.
        String[][] m = {
            {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
            {"android/support/design/widget/FloatingActionButton", "com/google/android/material/floatingactionbutton/FloatingActionButton"},
            {"android/support/design/widget/Snackbar", "com/google/android/material/snackbar/Snackbar"},
            {"android/support/design/widget/TabLayout", "com/google/android/material/tabs/TabLayout"},
            {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
            {"android/support/design/widget/BottomNavigationView", "com/google/android/material/bottomnavigation/BottomNavigationView"},
            {"android/support/v4/view/animation/", "androidx/interpolator/view/animation/"},
            {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
            {"android/support/v4/view/PagerAdapter", "androidx/viewpager/widget/PagerAdapter"},
            {"android/support/v4/view/", "androidx/core/view/"},
            {"android/support/v4/content/", "androidx/core/content/"},
            {"android/support/v4/graphics/", "androidx/core/graphics/"},
            {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
            {"android/support/v4/app/", "androidx/core/app/"},
            {"android/support/v4/widget/ViewDragHelper", "androidx/customview/widget/ViewDragHelper"},
            {"android/support/v4/widget/", "androidx/core/widget/"},
            {"android/support/annotation/", "androidx/annotation/"},
            {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
            {"android/support/v7/widget/", "androidx/appcompat/widget/"},
            {"android/support/v7/app/", "androidx/appcompat/app/"},
            {"android/support/v7/content/res/", "androidx/appcompat/content/res/"},
        };
        // Each pair is stored in slash form for descriptors and in dot form for class names held
        // as strings.
        for (String[] p : m) { JETIFY.put(p[0], p[1]); JETIFY.put(p[0].replace('/', '.'), p[1].replace('/', '.')); }
    }

    // ---- res ----
    static void res(Map<String, String> o) throws Exception {
        // Every key read here except extra-packages is required; a missing one yields null and
        // Path.of throws.
        Path work = Path.of(o.get("work")), classes = Path.of(o.get("classes")), testClasses = Path.of(o.get("test-classes"));
        List<String> main = classPath(o.get("deps")), test = classPath(o.get("test-deps"));
        List<String> resDirs = new ArrayList<>(List.of(o.get("res")));
        // An absent extra-packages gives one empty string, removed later with empty manifest
        // packages.
        List<String> packages = new ArrayList<>(Arrays.asList(o.getOrDefault("extra-packages", "").split(":")));
        Set<String> dropped = new TreeSet<>();
        // Only main class-path AARs supply resources and R packages; their classes go to the main
        // class output.
        for (String jar : main) {
            if (!jar.endsWith(".aar")) continue;
            Path dir = unpack(Path.of(jar), work.resolve("aars"));
            extractClasses(dir, classes);
            // An AAR whose res holds no regular files adds neither a res folder nor a package.
            if (Files.isDirectory(dir.resolve("res")) && hasFiles(dir.resolve("res"))) {
                resDirs.add(dir.resolve("res").toString());
                packages.add(manifestPackage(dir.resolve("AndroidManifest.xml")));
            }
            Path d = dir.resolve(".dropped");
            // Read from disk so names recorded on an earlier run still apply when unpack returns a
            // cached folder.
            if (Files.exists(d)) dropped.addAll(Files.readAllLines(d));
        }
        for (String jar : test) {
            // AARs only on the test class path give classes to the test output; their resources
            // never reach aapt.
            if (jar.endsWith(".aar") && !main.contains(jar)) extractClasses(unpack(Path.of(jar), work.resolve("aars")), testClasses);
        }
        Path gen = Path.of(o.get("gen"));
        // Clearing gen keeps R.java files of packages no longer present out of the compile.
        deleteTree(gen);
        Files.createDirectories(gen);
        // -m with -J writes R.java into package folders under gen; -F writes the resource package
        // named in the config below.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", o.get("manifest"), "-I", FRAMEWORK, "-J", gen.toString(), "-F", o.get("apk")));
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        Path assets = Path.of(o.get("assets"));
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        packages.removeIf(String::isEmpty);
        cmd.add("--extra-packages");
        // aapt then also emits an R class in each library package, so library bytecode finds its
        // own R; distinct keeps the first of any repeated package.
        cmd.add(packages.stream().distinct().collect(Collectors.joining(":")));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // aapt's output goes to this process's console; a non-zero exit stops before R.java is
        // patched or the config written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        // Must follow aapt, since it edits the R.java files aapt just generated.
        aliasDropped(gen, dropped);
        Path config = Path.of(o.get("test-config"), "com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // The custom package is the app manifest's package, or empty if none is found.
        Files.writeString(config, "android_resource_apk=" + Path.of(o.get("apk")).toAbsolutePath()
                + "\nandroid_merged_manifest=" + Path.of(o.get("manifest")).toAbsolutePath()
                + "\nandroid_merged_assets=" + assets.toAbsolutePath()
                + "\nandroid_custom_package=" + manifestPackage(Path.of(o.get("manifest"))) + "\n");
    }

    static List<String> classPath(String file) throws IOException {
        // Whitespace around the path and empty segments are dropped, so an empty file gives an
        // empty list.
        return Arrays.stream(Files.readString(Path.of(file)).trim().split(File.pathSeparator)).filter(s -> !s.isEmpty()).toList();
    }

    static boolean hasFiles(Path dir) throws IOException {
        // Empty subfolders don't count.
        try (Stream<Path> s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
    }

    static String manifestPackage(Path manifest) throws IOException {
        // Takes the first package="..." anywhere in the file by regex, without parsing XML;
        // returns an empty string if none.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : "";
    }

    /** Unzips an AAR once (a stamp marks it done) and fixes its res for aapt 1. */
    static Path unpack(Path aar, Path into) throws IOException {
        // The cache folder is the AAR's file name without .aar.
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = into.resolve(name), stamp = dir.resolve(".done");
        // The stamp is written last, so a run that stopped midway leaves none and the folder is
        // rebuilt next time.
        if (Files.exists(stamp)) return dir;
        deleteTree(dir);
        Files.createDirectories(dir);
        try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(aar))) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                if (e.isDirectory()) continue;
                Path dest = dir.resolve(e.getName()).normalize();
                // Entries whose normalized path leaves the cache folder, such as ../x, are
                // skipped.
                if (!dest.startsWith(dir)) continue;
                Files.createDirectories(dest.getParent());
                Files.write(dest, zin.readAllBytes());
            }
        }
        Set<String> dropped = new TreeSet<>();
        Path res = dir.resolve("res");
        if (Files.isDirectory(res)) fixRes(res, dropped);
        // Written even when empty so a cached folder always has a list for res to read.
        Files.write(dir.resolve(".dropped"), dropped);
        Files.writeString(stamp, "");
        return dir;
    }

    /**
     * Matches a version qualifier like -v31 followed by another qualifier or the end of the name.
     */
    static final Pattern API = Pattern.compile("-v(\\d+)(-|$)");

    static void fixRes(Path res, Set<String> dropped) throws IOException {
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(res)) {
            for (Path folder : ds) {
                Matcher m = API.matcher(folder.getFileName().toString());
                // continue is needed because the folder is gone; values-night-v31 is removed,
                // drawable-v21 stays.
                if (m.find() && Integer.parseInt(m.group(1)) > MAX_API) { deleteTree(folder); continue; }
                boolean values = folder.getFileName().toString().startsWith("values");
                try (DirectoryStream<Path> files = Files.newDirectoryStream(folder, "*.xml")) {
                    for (Path f : files) {
                        String s = Files.readString(f);
                        String t = values ? fixValues(s, dropped) : s.replaceAll("\"@id/", "\"@+id/");
                        if (!t.equals(s)) Files.writeString(f, t);
                    }
                }
            }
        }
    }

    /**
     * Captures the opening tag, the name, the body up to the first closing tag, and that closing
     * tag.
     */
    static final Pattern STYLEABLE = Pattern.compile("(<declare-styleable name=\"([^\"]+)\"[^>]*>)(.*?)(</declare-styleable>)", Pattern.DOTALL);
    /**
     * Ends at either a self-closing tag or the matching </attr>, so an attr with enum or flag
     * children is taken whole.
     */
    static final Pattern ATTR = Pattern.compile("<attr\\b[^>]*?name=\"([^\"]+)\"[^>]*?(/>|>.*?</attr>)", Pattern.DOTALL);

    static String fixValues(String s, Set<String> dropped) {
        // Both the self-closing and the empty-body <id> forms become the equivalent <item
        // type="id"> form.
        s = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        s = s.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
        Matcher m = STYLEABLE.matcher(s);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            String styleable = m.group(2);
            // Reset per styleable, so duplicates are removed only within one styleable.
            Set<String> seen = new HashSet<>();
            Matcher a = ATTR.matcher(m.group(3));
            StringBuilder body = new StringBuilder();
            while (a.find()) {
                String name = a.group(1);
                String rep;
                // A repeated name is removed, android:lStar is removed and its styleable recorded,
                // other android: attrs shrink to bare references, the rest stay verbatim. E.g. a
                // styleable with android:alpha, alpha, alpha and android:lStar keeps <attr
                // name="android:alpha"/> and the first alpha, and its name lands in dropped.
                if (!seen.add(name)) rep = "";
                else if (name.equals("android:lStar")) { dropped.add(styleable); rep = ""; }
                else if (name.startsWith("android:")) rep = "<attr name=\"" + name + "\"/>";
                else rep = a.group();
                // quoteReplacement keeps $ and backslashes in the XML from being read as group
                // references.
                a.appendReplacement(body, Matcher.quoteReplacement(rep));
            }
            a.appendTail(body);
            // Text outside styleables is kept by appendTail.
            m.appendReplacement(out, Matcher.quoteReplacement(m.group(1) + body + m.group(4)));
        }
        m.appendTail(out);
        return out.toString();
    }

    /** Library bytecode reads X_android_lStar; aapt 1 knows no android:lStar, so the field points at X_lStar. */
    static void aliasDropped(Path gen, Set<String> styleables) throws IOException {
        // For each styleable named, copies the index of X_lStar into a new X_android_lStar field
        // in each generated R.java that has the first and lacks the second.
        if (styleables.isEmpty()) return;
        try (Stream<Path> s = Files.walk(gen)) {
            for (Path r : s.filter(p -> p.getFileName().toString().equals("R.java")).toList()) {
                String src = Files.readString(r);
                StringBuilder add = new StringBuilder();
                for (String st : styleables) {
                    // The leading space stops a longer name ending in the same text from matching.
                    Matcher m = Pattern.compile(" " + st + "_lStar = (\\d+);").matcher(src);
                    if (m.find() && !src.contains(" " + st + "_android_lStar "))
                        add.append("        public static final int ").append(st).append("_android_lStar = ").append(m.group(1)).append(";\n");
                }
                int i = src.indexOf("public static final class styleable {");
                // R.java files with no styleable class or nothing to add are left untouched.
                if (i < 0 || add.length() == 0) continue;
                // New fields go on the line right after the class opening, inside the styleable
                // class.
                i = src.indexOf('\n', i) + 1;
                Files.writeString(r, src.substring(0, i) + add + src.substring(i));
            }
        }
    }

    /** Puts an AAR's classes.jar and libs/*.jar into the class output, mapping support-library names. */
    static void extractClasses(Path dir, Path classes) throws IOException {
        // Gathers classes.jar and every top-level .jar under libs.
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs"))) try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
            s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
        }
        for (Path jar : jars) {
            try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(jar))) {
                for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                    String n = e.getName();
                    // META-INF entries are skipped except .kotlin_module files, which carry Kotlin
                    // module metadata with the classes.
                    if (e.isDirectory() || (n.startsWith("META-INF/") && !n.endsWith(".kotlin_module"))) continue;
                    byte[] data = zin.readAllBytes();
                    // Each class goes through rewriteClass with JETIFY; classes with no match keep
                    // their original bytes.
                    if (n.endsWith(".class")) data = rewriteClass(data, JETIFY);
                    Path dest = classes.resolve(n).normalize();
                    Files.createDirectories(dest.getParent());
                    // A class of the same name from a later jar overwrites the earlier copy.
                    Files.write(dest, data);
                }
            }
        }
    }
}
