// Build step: copies the classes of each AAR dependency (its classes.jar and libs/*.jar) onto a
// class path folder, since Maven puts no AAR on a class path. Runtime AARs go to the first folder,
// test-only ones to the second.
// Arguments: runtime-aar-list test-aar-list classes-dir test-classes-dir
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

public class UnpackAars {
    public static void main(String[] args) throws IOException {
        List<String> runtime = read(args[0]);
        for (String aar : runtime) unpack(aar, Paths.get(args[2]));
        for (String aar : read(args[1])) {
            if (!runtime.contains(aar)) unpack(aar, Paths.get(args[3]));
        }
    }

    static List<String> read(String listFile) throws IOException {
        String text = Files.readString(Paths.get(listFile)).trim();
        return text.isEmpty() ? List.of() : Arrays.asList(text.split(File.pathSeparator));
    }

    static void unpack(String aar, Path outDir) throws IOException {
        try (ZipFile zip = new ZipFile(aar)) {
            for (ZipEntry entry : Collections.list(zip.entries())) {
                String name = entry.getName();
                if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                    copyJar(zip.getInputStream(entry), outDir);
                }
            }
        }
    }

    static void copyJar(InputStream jar, Path outDir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(jar)) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                if (entry.isDirectory() || entry.getName().equals("META-INF/MANIFEST.MF")) continue;
                Path target = outDir.resolve(entry.getName());
                Files.createDirectories(target.getParent());
                Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
