import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step for a Maven-only Android build (run by the pom with `java tools/AndroidPrep.java`).
 * 1. unzips classes.jar (+ libs/*.jar) of every AAR in target/aars into target/classes;
 * 2. copies every AAR's res/ to target/aar-res/NAME, rewriting what aapt1 cannot read
 *    (<id> tags, <macro>s, % in <dimen>, format= on android: attrs, forward @id refs);
 * 3. runs aapt1 once: R.java for the manifest package, a resource apk (target/resources.ap_)
 *    for Robolectric and R.txt; then writes R.java for each AAR package with only the symbols
 *    of its own R.txt, and for each extra package the app-owned symbols plus every R.type.name
 *    named in the sources (ids taken from the app's R.txt);
 * 4. writes com/android/tools/test_config.properties for Robolectric.
 * Library resource folders for a newer framework than the -I apk (e.g. values-v31 with android:lStar) stay out.
 * R classes of the project's own packages (every package that sources import R from, or use bare R in) hold the
 * app-owned symbols plus every R.type.name named in the sources.
 * Args: target-dir framework-apk manifest app-res-dir source-dir
 */
public class AndroidPrep {
  public static void main(String[] a) throws Exception {
    Path target = Paths.get(a[0]), framework = Paths.get(a[1]), manifest = Paths.get(a[2]), appRes = Paths.get(a[3]);
    Path classes = target.resolve("classes"), resOut = target.resolve("aar-res");
    int frameworkApi = 29; // Debian's framework-res.apk
    Files.createDirectories(classes);
    Map<String, Path> libRtxt = new TreeMap<>();
    Path srcDir = Paths.get(a.length > 4 ? a[4] : "src/main/java");
    Matcher am = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
    String appPackage = am.find() ? am.group(1) : "";
    List<Path> resDirs = new ArrayList<>();
    Map<String, String> macros = new HashMap<>();
    File[] aars = target.resolve("aars").toFile().listFiles((d, n) -> n.endsWith(".aar"));
    Arrays.sort(aars);
    for (File aar : aars) {
      String name = aar.getName().replaceAll("\\.aar$", "");
      Path res = resOut.resolve(name).resolve("res");
      String pkg = null; Path rtxtOf = null;
      try (ZipFile z = new ZipFile(aar)) {
        for (ZipEntry e : Collections.list(z.entries())) {
          String n = e.getName();
          if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
            unzip(z.getInputStream(e), classes);
          } else if (n.equals("AndroidManifest.xml")) {
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(read(z.getInputStream(e)));
            if (m.find()) pkg = m.group(1);
          } else if (n.equals("R.txt")) {
            Files.createDirectories(resOut.resolve(name));
            Files.copy(z.getInputStream(e), rtxtOf = resOut.resolve(name).resolve("R.txt"), StandardCopyOption.REPLACE_EXISTING);
          } else if (n.startsWith("res/") && !e.isDirectory() && apiOf(n) <= frameworkApi) {
            Path p = res.resolve(n.substring(4));
            Files.createDirectories(p.getParent());
            if (n.endsWith(".xml")) {
              String s = read(z.getInputStream(e));
              Matcher m = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>").matcher(s);
              while (m.find()) macros.put(m.group(1), m.group(2).trim());
              s = s.replaceAll("<macro name=\"[^\"]+\">[^<]*</macro>", "")
                   .replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                   .replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item name=\"$1\" type=\"dimen\">$2</item>")
                   .replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"")
                   .replaceAll("<attr name=\"android:lStar\"\\s*/>", "") // API 31 attribute, unknown to the -I apk
                   .replaceAll("\\sandroid:lStar=\"[^\"]*\"", "");
              if (!n.startsWith("res/values")) s = s.replace("\"@id/", "\"@+id/"); // aapt1 wants ids declared before use
              Files.write(p, s.getBytes(StandardCharsets.UTF_8));
            } else {
              Files.copy(z.getInputStream(e), p, StandardCopyOption.REPLACE_EXISTING);
            }
          }
        }
      }
      if (Files.isDirectory(res)) resDirs.add(res);
      if (pkg != null && rtxtOf != null) libRtxt.merge(pkg, rtxtOf, (x, y) -> x);
    }
    if (!macros.isEmpty()) { // aapt2 expands @macro/x at compile time; do it here for aapt1
      for (Path r : resDirs) try (var w = Files.walk(r)) {
        for (Path p : (Iterable<Path>) w.filter(f -> f.toString().endsWith(".xml"))::iterator) {
          String s = Files.readString(p), o = s;
          for (int i = 0; i < 5 && s.contains("@macro/"); i++) {
            Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(s);
            StringBuilder b = new StringBuilder();
            while (m.find()) m.appendReplacement(b, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
            m.appendTail(b); s = b.toString();
          }
          if (!s.equals(o)) Files.writeString(p, s);
        }
      }
    }
    Path gen = target.resolve("generated-sources/r");
    Files.createDirectories(gen);
    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
        "-M", manifest.toString(), "-I", framework.toString(), "-J", gen.toString(),
        "-F", target.resolve("resources.ap_").toString()));
    // the app's assets (src/main/assets, beside the manifest) go into the resource apk, where Robolectric reads them
    Path assets = manifest.resolveSibling("assets");
    if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
    // aapt1 knows no res/navigation: the graphs go in as res/xml (from a staged copy of the app res,
    // where @navigation/ references become @xml/), and R.navigation gets their ids after the run
    List<String> navGraphs = new ArrayList<>();
    if (Files.isDirectory(appRes.resolve("navigation"))) {
      Path staged = target.resolve("app-res");
      if (Files.isDirectory(staged)) try (var w = Files.walk(staged)) { w.sorted(Comparator.reverseOrder()).forEach(x -> x.toFile().delete()); }
      try (var w = Files.walk(appRes)) {
        for (Path f : (Iterable<Path>) w.filter(Files::isRegularFile)::iterator) {
          Path rel = appRes.relativize(f);
          boolean nav = rel.getNameCount() == 2 && rel.getName(0).toString().equals("navigation");
          Path to = staged.resolve(nav ? Paths.get("xml", rel.getFileName().toString()) : rel);
          Files.createDirectories(to.getParent());
          if (nav) navGraphs.add(rel.getFileName().toString().replaceAll("\\.xml$", ""));
          if (f.toString().endsWith(".xml")) Files.writeString(to, Files.readString(f).replace("@navigation/", "@xml/"));
          else Files.copy(f, to);
        }
      }
      appRes = staged;
    }
    if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
    for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
    Path rtxt = target.resolve("r-txt");
    Files.createDirectories(rtxt);
    cmd.add("--output-text-symbols"); cmd.add(rtxt.toString());
    Process pr = new ProcessBuilder(cmd).inheritIO().start();
    if (pr.waitFor() != 0) { System.err.println("aapt failed: " + String.join(" ", cmd)); System.exit(1); }
    // app R.txt: "int attr foo 0x7f010000" / "int[] styleable Foo { ... }" / "int styleable Foo_bar 0"
    Map<String, String> all = new LinkedHashMap<>();
    for (String l : Files.readAllLines(rtxt.resolve("R.txt"))) { String[] f = l.split(" ", 4); if (f.length == 4) all.put(f[1] + " " + f[2], l); }
    // android:lStar (API 31) left the aapt run; the styleables that hold it in a library's R.txt get it back, for
    // the library code reads its index (ColorStateListInflaterCompat) and the test framework knows the attribute
    Set<String> lStar = new HashSet<>();
    for (Path r : libRtxt.values()) for (String l : Files.readAllLines(r))
      if (l.startsWith("int styleable ") && l.split(" ")[2].endsWith("_android_lStar")) lStar.add(l.split(" ")[2].replaceAll("_android_lStar$", ""));
    for (String st : lStar) {
      String arr = all.get("styleable " + st);
      if (arr == null || all.containsKey("styleable " + st + "_android_lStar")) continue;
      List<String> ids = new ArrayList<>(List.of(arr.split(" ", 4)[3].replaceAll("[{}]", "").trim().split("\\s*,\\s*")));
      int at = 0;
      while (at < ids.size() && Long.decode(ids.get(at)) < 0x01010647L) at++;
      ids.add(at, "0x01010647");
      all.put("styleable " + st, "int[] styleable " + st + " { " + String.join(", ", ids) + " }");
      for (Map.Entry<String, String> e : all.entrySet()) { String[] f = e.getValue().split(" ", 4);
        if (f[0].equals("int") && f[1].equals("styleable") && f[2].startsWith(st + "_") && Integer.parseInt(f[3]) >= at)
          e.setValue("int styleable " + f[2] + " " + (Integer.parseInt(f[3]) + 1)); }
      all.put("styleable " + st + "_android_lStar", "int styleable " + st + "_android_lStar " + at);
    }
    StringBuilder navR = new StringBuilder();
    for (String g : navGraphs) { String[] f = all.get("xml " + g).split(" ", 4);
      all.put("navigation " + g, "int navigation " + g + " " + f[3]);
      navR.append("    public static final int ").append(g).append(" = ").append(f[3]).append(";\n"); }
    if (!navGraphs.isEmpty()) { Path appR = gen.resolve(appPackage.replace('.', '/')).resolve("R.java");
      String r = Files.readString(appR); int end = r.lastIndexOf('}');
      Files.writeString(appR, r.substring(0, end) + "  public static final class navigation {\n" + navR + "  }\n}\n"); }
    Set<String> libSyms = new HashSet<>();
    int written = 0;
    for (Map.Entry<String, Path> lib : libRtxt.entrySet()) { // library R: only the symbols in its own R.txt
      Set<String> keys = new LinkedHashSet<>();
      for (String l : Files.readAllLines(lib.getValue())) { String[] f = l.split(" ", 4); if (f.length == 4) keys.add(f[1] + " " + f[2]); }
      libSyms.addAll(keys);
      if (!keys.isEmpty() && !lib.getKey().equals(appPackage)) { writeR(gen, lib.getKey(), keys, all); written++; }
    }
    // extra packages: resources not coming from any AAR, plus symbols named as R.type.name in sources
    Set<String> extraKeys = new LinkedHashSet<>();
    for (String k : all.keySet()) if (!libSyms.contains(k)) extraKeys.add(k);
    if (Files.isDirectory(srcDir)) try (var w = Files.walk(srcDir)) {
      Pattern ref = Pattern.compile("\\bR\\.(\\w+)\\.(\\w+)");
      for (Path f : (Iterable<Path>) w.filter(x -> x.toString().endsWith(".kt") || x.toString().endsWith(".java"))::iterator) {
        Matcher m = ref.matcher(Files.readString(f));
        while (m.find()) { String k = m.group(1) + " " + m.group(2); if (all.containsKey(k)) extraKeys.add(k);
          if (m.group(1).equals("styleable")) for (String s : all.keySet()) if (s.startsWith("styleable " + m.group(2) + "_")) extraKeys.add(s); }
      }
    }
    for (String x : ownRPackages(srcDir, libRtxt.keySet())) if (!x.equals(appPackage)) { writeR(gen, x, extraKeys, all); written++; }
    Path cfg = target.resolve("test-classes/com/android/tools/test_config.properties");
    Files.createDirectories(cfg.getParent());
    Files.writeString(cfg, "android_resource_apk=" + target.toAbsolutePath().resolve("resources.ap_") + "\n"
        + "android_merged_manifest=" + manifest.toAbsolutePath() + "\n");
    System.out.println("AndroidPrep: " + aars.length + " AARs, " + macros.size() + " macros expanded, R for " + appPackage + " + " + written + " packages");
  }

  static void writeR(Path gen, String pkg, Collection<String> keys, Map<String, String> all) throws IOException {
    Map<String, StringBuilder> types = new TreeMap<>();
    for (String k : keys) {
      String l = all.get(k);
      if (l == null) continue; // symbol the app table lacks
      String[] f = l.split(" ", 4);
      String v = f[0].equals("int[]") ? "{ " + f[3].replaceAll("[{}]", "").trim() + " }" : f[3];
      types.computeIfAbsent(f[1], t -> new StringBuilder())
          .append("    public static final ").append(f[0]).append(' ').append(f[2]).append(" = ").append(v).append(";\n");
    }
    StringBuilder s = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
    types.forEach((t, b) -> s.append("  public static final class ").append(t).append(" {\n").append(b).append("  }\n"));
    Path p = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
    Files.createDirectories(p.getParent());
    Files.writeString(p, s.append("}\n").toString());
  }

  /** "res/values-v31/x.xml" -> 31; no -vNN qualifier -> 0 */
  static int apiOf(String entry) {
    Matcher m = Pattern.compile("^res/[^/]*-v(\\d+)/").matcher(entry);
    return m.find() ? Integer.parseInt(m.group(1)) : 0;
  }

  /** packages whose R the sources use: imported X.R, fully qualified X.R.type, or bare R in the file's own package */
  static Set<String> ownRPackages(Path srcDir, Set<String> libPackages) throws IOException {
    Set<String> pkgs = new TreeSet<>();
    if (!Files.isDirectory(srcDir)) return pkgs;
    Pattern imp = Pattern.compile("(?m)^import\\s+([\\w.]+)\\.R(?:\\s+as\\s+\\w+)?;?\\s*$");
    Pattern fq = Pattern.compile("\\b((?:[a-z_][\\w]*\\.)+)R\\.(?:string|id|drawable|layout|styleable|color|anim|style|array|font|animator|raw|dimen|navigation)\\.");
    Pattern pkg = Pattern.compile("(?m)^package\\s+([\\w.]+)");
    Pattern bare = Pattern.compile("(?<![\\w.])R\\.(?:string|id|drawable|layout|styleable|color|anim|style|array|font|animator|raw|dimen|navigation)\\.");
    try (var w = Files.walk(srcDir)) {
      for (Path f : (Iterable<Path>) w.filter(x -> x.toString().endsWith(".kt") || x.toString().endsWith(".java"))::iterator) {
        String s = Files.readString(f);
        Matcher m = imp.matcher(s);
        boolean importsR = false;
        while (m.find()) { pkgs.add(m.group(1)); importsR = true; }
        m = fq.matcher(s);
        while (m.find()) pkgs.add(m.group(1).substring(0, m.group(1).length() - 1));
        Matcher p = pkg.matcher(s);
        if (!importsR && p.find() && bare.matcher(s).find()) pkgs.add(p.group(1));
      }
    }
    pkgs.removeIf(x -> x.startsWith("android.") || x.equals("android") || libPackages.contains(x));
    return pkgs;
  }

  static String read(InputStream in) throws IOException { return new String(in.readAllBytes(), StandardCharsets.UTF_8); }

  static void unzip(InputStream in, Path dest) throws IOException {
    try (ZipInputStream z = new ZipInputStream(in)) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        if (e.isDirectory() || e.getName().startsWith("META-INF/MANIFEST")) continue;
        Path p = dest.resolve(e.getName()).normalize();
        if (!p.startsWith(dest)) continue;
        Files.createDirectories(p.getParent());
        Files.copy(z, p, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }
}
