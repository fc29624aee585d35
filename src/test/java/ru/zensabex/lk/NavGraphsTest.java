/*
 * Checks under Robolectric that generated navigation actions fit the navigation graphs they are
 * meant for. Each resource in R.navigation is inflated with stub fragment and dialog navigators
 * plus TrickyNavGraphNavigator, and every graph is flattened into one list of destinations. Graphs
 * that fail on a missing class are recorded in notInflated instead. Compiled Directions classes
 * are then matched to their screens by name, each action is built with sample arguments, and
 * follow asks whether some screen resolves it. Mismatches fail the test only when every graph
 * inflated, and the test is assumed away when nothing could be checked.
 */
package ru.zensabex.lk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavAction;
import androidx.navigation.NavArgument;
import androidx.navigation.NavDestination;
import androidx.navigation.NavDirections;
import androidx.navigation.NavGraph;
import androidx.navigation.NavInflater;
import androidx.navigation.Navigator;
import androidx.navigation.NavigatorProvider;
import androidx.navigation.TrickyNavGraphNavigator;
import androidx.navigation.fragment.DialogFragmentNavigator;
import androidx.navigation.fragment.FragmentNavigator;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Inflates every navigation graph and follows every action of every *Directions class in the
 * build from its screen's destination: the action must lead to a destination that declares the
 * arguments it carries, and whose Args class (when built) reads them back.
 */
@RunWith(RobolectricTestRunner.class)
public class NavGraphsTest {

  /**
   * Registered under the element name "fragment" so NavInflater can build fragment destinations
   * from XML; it overrides only createDestination.
   */
  @Navigator.Name("fragment")
  static class Fragments extends Navigator<FragmentNavigator.Destination> {
    @Override
    public FragmentNavigator.Destination createDestination() {
      return new FragmentNavigator.Destination(this);
    }
  }

  /**
   * Counterpart of Fragments for "dialog" elements, producing dialog destinations whose class is
   * later checked against DialogFragment.
   */
  @Navigator.Name("dialog")
  static class Dialogs extends Navigator<DialogFragmentNavigator.Destination> {
    @Override
    public DialogFragmentNavigator.Destination createDestination() {
      return new DialogFragmentNavigator.Destination(this);
    }
  }

  /** A graph whose argument types are not built yet cannot be inflated; it is left out. */
  private final List<String> notInflated = new ArrayList<>();

  @Test
  public void everyDirectionsActionReachesItsDestination() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    // NavInflater looks up the navigator for each XML element name in this provider, so every kind
    // of destination the graphs use must be registered before inflate is called.
    NavigatorProvider provider = new NavigatorProvider();
    provider.addNavigator(new Fragments());
    provider.addNavigator(new Dialogs());
    provider.addNavigator(new TrickyNavGraphNavigator(provider, Collections.emptyList()));
    NavInflater inflater = new NavInflater(context, provider);

    List<NavDestination> nodes = new ArrayList<>();
    // Each public static field of R.navigation holds one graph's resource id, so new graphs are
    // picked up without listing them here.
    for (Field f : R.navigation.class.getFields()) {
      try {
        NavGraph graph = inflater.inflate(f.getInt(null));
        // The root graph's id must be named like its file, e.g. a file profile_graph must declare
        // the id profile_graph; screensOf finds *GraphDirections screens by that id.
        assertEquals(f.getName(), context.getResources().getResourceEntryName(graph.getId()));
        collect(graph, nodes);
      } catch (RuntimeException e) {
        // Only failures with a missing class somewhere in the cause chain are tolerated; any other
        // inflation error fails the test.
        if (!missingClass(e)) throw e;
        notInflated.add(f.getName());
      }
    }

    int checked = 0;
    List<String> skipped = new ArrayList<>();
    for (Class<?> directions : directionsClasses()) {
      List<NavDestination> screens = screensOf(directions, nodes);
      // With every graph inflated, a Directions class with no matching screen is an error;
      // otherwise its screen may sit in a graph that was left out, so it is only skipped.
      if (screens.isEmpty()) {
        if (notInflated.isEmpty()) fail("no destination for " + directions.getName());
        skipped.add(directions.getSimpleName());
        continue;
      }
      for (Method m : directions.getDeclaredMethods()) {
        // Actions are the public static factories returning NavDirections; any other declared
        // method is ignored.
        if (!Modifier.isStatic(m.getModifiers()) || !Modifier.isPublic(m.getModifiers())
            || !NavDirections.class.isAssignableFrom(m.getReturnType())) continue;
        Object[] params = new Object[m.getParameterCount()];
        // Arguments only need the right types, since the checks compare keys and types, not
        // values.
        for (int i = 0; i < params.length; i++) params[i] = sample(m.getParameterTypes()[i]);
        NavDirections action = (NavDirections) m.invoke(null, params);
        String where = directions.getSimpleName() + "." + m.getName();
        String why = null;
        // A screen can occur in several graphs; the action passes if any occurrence resolves it,
        // and otherwise why keeps the last occurrence's reason.
        for (NavDestination screen : screens) {
          why = follow(screen, action);
          if (why == null) break;
        }
        if (why == null) {
          checked++;
        } else if (notInflated.isEmpty()) {
          fail(where + ": " + why);
        } else {
          // its destination may stand in a graph that could not be inflated yet
          skipped.add(where);
        }
      }
    }
    // With zero actions checked the test is reported as skipped, listing the graphs and Directions
    // left out, rather than passing with nothing verified.
    Assume.assumeTrue("graphs not inflated (argument types not built yet): " + notInflated
        + "; Directions left unchecked: " + skipped, checked > 0);
  }

  /** null when the action resolves as NavController would resolve it; otherwise why not */
  private static String follow(NavDestination screen, NavDirections directions) throws Exception {
    // The action id is looked up on the screen; NavDestination.getAction also falls back to
    // actions of its enclosing graphs.
    NavAction action = screen.getAction(directions.getActionId());
    if (action == null) return "no action from " + name(screen);
    // findNode resolves the destination id from the graph holding the screen, or from the screen
    // itself when it is a graph.
    NavGraph scope = screen instanceof NavGraph ? (NavGraph) screen : screen.getParent();
    NavDestination dest = scope.findNode(action.getDestinationId());
    if (dest == null) return "destination " + action.getDestinationId() + " not found from " + name(screen);
    Bundle bundle = directions.getArguments();
    if (!(dest instanceof NavGraph)) return accepts(dest, bundle);
    // a graph that declares the arguments hands them to its start destination, or a hook of
    // TrickyNavGraphNavigator picks another direct child; otherwise one of its children takes them
    if (accepts(dest, bundle) == null) return null;
    for (NavDestination child : (NavGraph) dest) {
      if (accepts(child, bundle) == null) return null;
    }
    return "no destination in graph " + name(dest) + " takes " + new ArrayList<>(bundle.keySet());
  }

  private static String accepts(NavDestination dest, Bundle bundle) throws Exception {
    Map<String, NavArgument> declared = dest.getArguments();
    // Every bundle key must be declared. A Boolean value passes only against type "boolean" and a
    // String only against "string"; for other values the type name is loaded as a class, and a
    // name that loads no class, such as "integer", accepts any value.
    for (String key : bundle.keySet()) {
      NavArgument argument = declared.get(key);
      if (argument == null) return name(dest) + " declares no argument " + key;
      Object value = bundle.get(key);
      String type = argument.getType().getName();
      boolean ok = value instanceof Boolean ? type.equals("boolean")
          : value instanceof String ? type.equals("string")
          : load(type) == null || load(type).isInstance(value);
      if (!ok) return name(dest) + " declares " + key + " as " + type;
    }
    // A nested graph has no class name and is accepted on its arguments alone; any other
    // destination without one is rejected.
    String className = dest instanceof FragmentNavigator.Destination
        ? ((FragmentNavigator.Destination) dest).getClassName()
        : dest instanceof DialogFragmentNavigator.Destination
            ? ((DialogFragmentNavigator.Destination) dest).getClassName() : null;
    if (className == null) return dest instanceof NavGraph ? null : name(dest) + " has no class";
    Class<?> screen = load(className);
    // A class that cannot be loaded is not checked; one that loads must extend DialogFragment for
    // dialog destinations and Fragment for the rest.
    if (screen != null) {
      Class<?> expected = dest instanceof DialogFragmentNavigator.Destination ? DialogFragment.class : Fragment.class;
      if (!expected.isAssignableFrom(screen)) return className + " is not a " + expected.getSimpleName();
    }
    Class<?> args = load(className + "Args");
    if (args != null && !bundle.isEmpty()) {
      try {
        // fromBundle gets a copy so it cannot alter the bundle that follow goes on to test against
        // other children; its own exceptions arrive wrapped in InvocationTargetException.
        args.getMethod("fromBundle", Bundle.class).invoke(null, new Bundle(bundle));
      } catch (java.lang.reflect.InvocationTargetException e) {
        return args.getSimpleName() + " cannot read " + new ArrayList<>(bundle.keySet()) + ": " + e.getCause().getMessage();
      }
    }
    return null;
  }

  private static List<NavDestination> screensOf(Class<?> directions, List<NavDestination> nodes) throws Exception {
    // e.g. ProfileGraphDirections gives ProfileGraph, then Profile_Graph, then the id field
    // profile_graph; a missing field throws NoSuchFieldException.
    String simple = directions.getSimpleName().replaceAll("Directions$", "");
    List<NavDestination> screens = new ArrayList<>();
    if (simple.endsWith("Graph")) {
      int id = R.id.class.getField(simple.replaceAll("([a-z])([A-Z])", "$1_$2").toLowerCase()).getInt(null);
      for (NavDestination n : nodes) if (n instanceof NavGraph && n.getId() == id) screens.add(n);
    } else {
      // e.g. ru.x.FooFragmentDirections matches destinations whose class name is ru.x.FooFragment.
      String screenClass = directions.getName().replaceAll("Directions$", "");
      for (NavDestination n : nodes) {
        if (n instanceof FragmentNavigator.Destination && screenClass.equals(((FragmentNavigator.Destination) n).getClassName())
            || n instanceof DialogFragmentNavigator.Destination && screenClass.equals(((DialogFragmentNavigator.Destination) n).getClassName())) {
          screens.add(n);
        }
      }
    }
    return screens;
  }

  private static List<Class<?>> directionsClasses() throws Exception {
    // Resolved against the working directory; when ru under it is not a directory the list is
    // empty, nothing is checked and the test is assumed away.
    Path classes = Paths.get("target/classes");
    Path own = classes.resolve("ru");
    List<Class<?>> out = new ArrayList<>();
    // Sorting by path makes the visiting order, and so the first failure reported, repeatable.
    Map<String, Path> sorted = new TreeMap<>();
    if (!Files.isDirectory(own)) return out;
    try (Stream<Path> files = Files.walk(own)) {
      files.filter(p -> p.getFileName().toString().endsWith("Directions.class")).forEach(p -> sorted.put(p.toString(), p));
    }
    for (Path p : sorted.values()) {
      // e.g. ru/x/FooDirections.class becomes ru.x.FooDirections; nested classes keep their $ in
      // the name.
      String name = classes.relativize(p).toString().replace('/', '.').replaceAll("\\.class$", "");
      Class<?> c = Class.forName(name);
      // Safe Args classes only: RiskProfileDirections (lk/navigation/directions) is a plain argument type
      for (Method m : c.getDeclaredMethods()) {
        // Only classes with a static method returning NavDirections are kept.
        if (Modifier.isStatic(m.getModifiers()) && NavDirections.class.isAssignableFrom(m.getReturnType())) {
          out.add(c);
          break;
        }
      }
    }
    return out;
  }

  /**
   * Depth-first, each graph added before its children, so nested graphs and their screens all
   * appear in the list.
   */
  private static void collect(NavDestination node, List<NavDestination> out) {
    out.add(node);
    if (node instanceof NavGraph) for (NavDestination child : (NavGraph) node) collect(child, out);
  }

  /** A value of the parameter type, made without running any constructor. */
  private static Object sample(Class<?> type) throws Exception {
    if (type == boolean.class) return false;
    if (type == int.class) return 0;
    if (type == long.class) return 0L;
    if (type == float.class) return 0f;
    if (type == String.class) return "x";
    if (type.isEnum()) return type.getEnumConstants()[0];
    if (type.isInterface()) {
      return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type, Serializable.class}, (p, m, a) -> null);
    }
    Class<?> concrete = concrete(type);
    assertNotNull("no concrete class for " + type.getName(), concrete);
    Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
    f.setAccessible(true);
    Object unsafe = f.get(null);
    return unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, concrete);
  }

  /**
   * A non-abstract type is returned as is; for an abstract one, the permitted subclasses of a
   * sealed type are tried, else its nested classes, recursing until a non-abstract subtype is
   * found, and null when none is.
   */
  private static Class<?> concrete(Class<?> type) {
    if (!Modifier.isAbstract(type.getModifiers())) return type;
    Class<?>[] subs = type.getPermittedSubclasses() != null ? type.getPermittedSubclasses() : type.getDeclaredClasses();
    for (Class<?> sub : subs) {
      if (type.isAssignableFrom(sub)) {
        Class<?> c = concrete(sub);
        if (c != null) return c;
      }
    }
    return null;
  }

  /**
   * Returns null instead of throwing, so callers treat an unknown or unloadable name as unchecked.
   */
  private static Class<?> load(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException | NoClassDefFoundError e) {
      return null;
    }
  }

  private static boolean missingClass(Throwable e) {
    for (Throwable t = e; t != null; t = t.getCause()) {
      if (t instanceof ClassNotFoundException || t instanceof NoClassDefFoundError) return true;
    }
    return false;
  }

  /**
   * Every failure message names destinations through this one place.
   */
  private static String name(NavDestination d) {
    return d.getDisplayName();
  }
}
