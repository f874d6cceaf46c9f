/*
 * Turns each trimmed, non-empty line of the pattern file into a regex: ** matches any text
 * including slashes, * matches text within one segment, and every other character is literal. Each
 * path line that no pattern matches whole is printed.
 */
import java.nio.file.*;
import java.util.*;
import java.util.regex.Pattern;

/** Prints the source paths of args[0] that match none of the ant-style patterns of args[1] (** any folders, * within a name). */
public class Exclude {
    public static void main(String[] args) throws Exception {
        List<Pattern> patterns = new ArrayList<>();
        for (String p : Files.readAllLines(Path.of(args[1]))) {
            p = p.trim();
            if (p.isEmpty()) continue;
            StringBuilder re = new StringBuilder();
            for (int i = 0; i < p.length(); i++) {
                char c = p.charAt(i);
                if (c == '*' && i + 1 < p.length() && p.charAt(i + 1) == '*') { re.append(".*"); i++; }
                else if (c == '*') re.append("[^/]*");
                else re.append(Pattern.quote(String.valueOf(c)));
            }
            patterns.add(Pattern.compile(re.toString()));
        }
        for (String s : Files.readAllLines(Path.of(args[0]))) {
            boolean out = false;
            for (Pattern p : patterns) if (p.matcher(s).matches()) { out = true; break; }
            if (!out) System.out.println(s);
        }
    }
}
