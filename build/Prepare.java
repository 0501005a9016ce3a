// Build step run by Maven (exec-maven-plugin) before compiling: there is no Android Gradle plugin here.
// It unpacks the AARs, links the app's and the libraries' resources with Debian's aapt v1 (R classes and
// the resource APK), merges the libraries' manifest components for Robolectric, rewrites Glide 3's
// support-library references to AndroidX, and writes Robolectric's test_config.properties.
// Arguments: <project dir> <R package> <framework-res.apk>
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.*;
import org.w3c.dom.ls.DOMImplementationLS;

public class Prepare {
    static final String ANDROID = "http://schemas.android.com/apk/res/android";
    /**
     * Set once at the start of main from the project directory; every helper below reads them, so
     * main must assign them before anything else runs.
     */
    static Path base, target, classes, testClasses;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        String rPackage = args[1];
        String frameworkRes = args[2];
        target = base.resolve("target");
        classes = target.resolve("classes");
        testClasses = target.resolve("test-aar-classes");
        Files.createDirectories(classes);
        Files.createDirectories(testClasses);

        List<Path> resDirs = new ArrayList<>();
        Set<String> extraPackages = new TreeSet<>();
        List<Path> libManifests = new ArrayList<>();
        List<Path> aars;
        // target/aar must already hold the downloaded .aar files, since Files.list throws if the
        // directory is missing. Sorting fixes the order of the -S overlays and of the manifest
        // merge from run to run.
        try (Stream<Path> s = Files.list(target.resolve("aar"))) {
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : aars) {
            // For example, target/aar/foo-1.0.aar unpacks into target/aar/foo-1.0.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = target.resolve("aar").resolve(name);
            // The directory is cleared first so no file from an earlier run survives when the AAR
            // no longer contains it.
            deleteTree(dir);
            unzip(aar, dir, null);
            // androidx.test AARs come with Robolectric: test class path only
            Path classDest = name.startsWith("androidx.test.") ? testClasses : classes;
            // Entries of every jar land in one class directory. META-INF entries are left out
            // because several jars would overwrite each other's copies there.
            if (Files.exists(dir.resolve("classes.jar"))) unzip(dir.resolve("classes.jar"), classDest, "META-INF/");
            Path libs = dir.resolve("libs");
            if (Files.isDirectory(libs)) {
                try (Stream<Path> s = Files.list(libs)) {
                    for (Path jar : s.filter(p -> p.toString().endsWith(".jar")).collect(Collectors.toList())) unzip(jar, classDest, "META-INF/");
                }
            }
            // Test-only AARs add classes and nothing else: no manifest and no resources.
            if (classDest == testClasses) continue;
            Path manifest = dir.resolve("AndroidManifest.xml");
            // The manifest is listed even if the AAR has none, because mergeManifest skips missing
            // files.
            libManifests.add(manifest);
            Path res = dir.resolve("res");
            // An res tree that holds only empty directories is not passed to aapt.
            if (Files.isDirectory(res) && hasFiles(res)) {
                patchRes(res);
                resDirs.add(res);
                // manifestPackage throws if an AAR with resources has no package attribute. With
                // --extra-packages, aapt also writes an R class under each listed package.
                extraPackages.add(manifestPackage(manifest));
            }
        }
        // The TreeSet keeps the packages sorted and unique, so two AARs sharing one package give a
        // single entry. The R package itself is removed from it.
        extraPackages.remove(rPackage);

        jetify();

        Path merged = target.resolve("merged/AndroidManifest.xml");
        mergeManifest(base.resolve("src/main/AndroidManifest.xml"), libManifests, merged, rPackage);
        Path gen = target.resolve("generated-sources/r");
        deleteTree(gen);
        Files.createDirectories(gen);
        Path apk = target.resolve("resources.ap_");
        // -f overwrites existing output and -m creates package directories under -J.
        // --auto-add-overlay lets the later -S directories add new resources. The app's res comes
        // first, so aapt gives it the highest priority.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", merged.toString(), "-I", frameworkRes,
                "-J", gen.toString(), "-F", apk.toString(), "-S", base.resolve("src/main/res").toString()));
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        // aapt takes the packages as one colon-separated argument, e.g. "a.b:c.d".
        if (!extraPackages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", extraPackages)); }
        // inheritIO sends aapt's output and errors straight to the build log.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");


        // Robolectric reads this file from the test class path as
        // com/android/tools/test_config.properties.
        Path config = base.resolve("target/test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.write(config, Arrays.asList(
                "android_merged_manifest=" + merged,
                "android_resource_apk=" + apk,
                "android_custom_package=" + rPackage), StandardCharsets.UTF_8);
    }

    /**
     * True when there is a regular file at any depth below dir.
     */
    static boolean hasFiles(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
    }

    static String manifestPackage(Path manifest) throws IOException {
        // This searches the raw text for the first double-quoted package attribute, so
        // single-quoted values are not matched.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(read(manifest));
        if (!m.find()) throw new IllegalStateException("no package in " + manifest);
        return m.group(1);
    }

    /** Rewrites of library resources that aapt v1 (Android 10) does not accept. */
    static void patchRes(Path res) throws IOException {
        List<Path> dirs;
        try (Stream<Path> s = Files.list(res)) { dirs = s.collect(Collectors.toList()); }
        // This matches an API-level qualifier such as values-v31 or drawable-v30-land, and group 1
        // holds the level.
        Pattern newApi = Pattern.compile("-v(\\d+)(-|$)");
        for (Path d : dirs) {
            Matcher m = newApi.matcher(d.getFileName().toString());
            // Directories for API 30 and above are deleted, e.g. values-v31 is removed and
            // values-v29 is kept.
            if (m.find() && Integer.parseInt(m.group(1)) >= 30) { deleteTree(d); continue; }
            boolean values = d.getFileName().toString().startsWith("values");
            List<Path> files;
            try (Stream<Path> s = Files.list(d)) { files = s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList()); }
            for (Path f : files) {
                String text = read(f), out = text;
                if (values) {
                    // <id name="x"/> and <id name="x"></id> both become <item type="id"
                    // name="x"/>.
                    out = out.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                    out = out.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                    // In each <attr> tag that names an android: attribute, the format attribute is
                    // stripped. quoteReplacement keeps any $ or \ in the tag literal.
                    Matcher a = Pattern.compile("<attr\\b[^>]*name=\"android:[^>]*>").matcher(out);
                    StringBuffer sb = new StringBuffer();
                    while (a.find()) a.appendReplacement(sb, Matcher.quoteReplacement(a.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
                    out = a.appendTail(sb).toString();
                } else {
                    // Outside values directories, every @id/ reference becomes @+id/, so aapt
                    // declares the id even when no values file does.
                    out = out.replace("\"@id/", "\"@+id/");
                }
                // Only files that actually changed are rewritten.
                if (!out.equals(text)) Files.write(f, out.getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    /**
     * Adds the libraries' application components (Firebase's registrars and providers) for Robolectric;
     * components declared by several libraries under one name are merged into one, as Android's
     * manifest merger does.
     */
    static void mergeManifest(Path app, List<Path> libs, Path out, String pkg) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document doc = factory.newDocumentBuilder().parse(app.toFile());
        Element application = (Element) doc.getElementsByTagName("application").item(0);
        // Keys look like "provider/com.x.SomeProvider". Only library components are keyed; the
        // app's own components are never looked up.
        Map<String, Element> byName = new HashMap<>();
        for (Path lib : libs) {
            if (!Files.exists(lib)) continue;
            NodeList apps = factory.newDocumentBuilder().parse(lib.toFile()).getElementsByTagName("application");
            if (apps.getLength() == 0) continue;
            for (Node n = apps.item(0).getFirstChild(); n != null; n = n.getNextSibling()) {
                if (!(n instanceof Element)) continue;
                // importNode copies the node into doc, which is required before it can be appended
                // there.
                Element e = (Element) doc.importNode(n, true);
                String key = e.getTagName() + "/" + e.getAttributeNS(ANDROID, "name");
                Element same = byName.get(key);
                if (same == null) {
                    byName.put(key, e);
                    application.appendChild(e);
                } else {
                    while (e.getFirstChild() != null) same.appendChild(e.getFirstChild());
                }
            }
        }
        DOMImplementationLS ls = (DOMImplementationLS) doc.getImplementation();
        // writeToString returns a String, so the declaration says UTF-16; it is replaced to match
        // the UTF-8 bytes written below. Each ${applicationId} placeholder becomes pkg.
        String text = ls.createLSSerializer().writeToString(doc).replace("${applicationId}", pkg).replace("UTF-16", "UTF-8");
        Files.createDirectories(out.getParent());
        Files.write(out, text.getBytes(StandardCharsets.UTF_8));
    }

    /** Glide 3.8.0 names android.support.v4.app classes; point them at androidx.fragment.app (what Jetifier does). */
    static void jetify() throws IOException {
        // target/jetify must exist, or Files.list throws.
        Path dir = target.resolve("jetify");
        try (Stream<Path> s = Files.list(dir)) {
            for (Path jar : s.filter(p -> p.toString().endsWith(".jar")).collect(Collectors.toList())) {
                try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
                    for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                        if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
                        byte[] data = in.readAllBytes();
                        // Only .class entries are rewritten; any other entry is copied unchanged
                        // into target/classes.
                        if (e.getName().endsWith(".class")) data = rewriteConstants(data, "android/support/v4/app/", "androidx/fragment/app/");
                        Path dest = classes.resolve(e.getName());
                        Files.createDirectories(dest.getParent());
                        Files.write(dest, data);
                    }
                }
            }
        }
    }

    /**
     * Only the constant pool is parsed: magic, minor and major versions, then the pool. Each Utf8
     * constant is rewritten, which covers class names and descriptors such as
     * Landroid/support/v4/app/Fragment;.
     */
    static byte[] rewriteConstants(byte[] data, String from, String to) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buf);
        out.writeInt(in.readInt());
        out.writeShort(in.readUnsignedShort());
        out.writeShort(in.readUnsignedShort());
        int count = in.readUnsignedShort();
        out.writeShort(count);
        // Pool index 0 is unused, so entries run from 1 to count - 1.
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                // readUTF and writeUTF use the same modified UTF-8 with a two-byte length as the
                // class file format, and the length is recomputed after the replacement.
                case 1: out.writeUTF(in.readUTF().replace(from, to)); break;
                // Long and double constants take two pool slots, so the index skips one.
                case 5: case 6: out.writeLong(in.readLong()); i++; break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: out.writeInt(in.readInt()); break;
                case 7: case 8: case 16: case 19: case 20: out.writeShort(in.readUnsignedShort()); break;
                // A method handle is a kind byte followed by a two-byte reference index.
                case 15: out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); break;
                // An unknown tag means the entry lengths can no longer be trusted, and the
                // exception fails jetify and the build.
                default: throw new IOException("unknown constant tag " + tag);
            }
        }
        // The rest of the class refers to constants by index, and no index changes, so it is
        // copied byte for byte.
        in.transferTo(out);
        return buf.toByteArray();
    }

    static void unzip(Path zip, Path dest, String skipPrefix) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // A null skipPrefix keeps every file entry.
                if (e.isDirectory() || (skipPrefix != null && e.getName().startsWith(skipPrefix))) continue;
                Path out = dest.resolve(e.getName()).normalize();
                // Entries whose normalized path leaves dest, such as "../x", are skipped.
                if (!out.startsWith(dest)) continue;
                Files.createDirectories(out.getParent());
                // Files.copy reads only the current entry. REPLACE_EXISTING lets a later archive
                // overwrite an earlier one's entry of the same name.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static String read(Path p) throws IOException {
        return new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
    }

    static void deleteTree(Path p) throws IOException {
        // A missing path is a no-op.
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order sorts children before their parents, so each directory is empty when
            // it is deleted.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
