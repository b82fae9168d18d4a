/*
 * Standalone entry point that only prints the library's name to standard output.
 */
package im.dart.boot.crud;

public class DartCrudLauncher {
    public static void main(String[] args) {
        System.out.println("Dart Crud Lib");
    }
}
