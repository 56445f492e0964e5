/*
 * Exposes the package-qualified C2D_MESSAGE permission name as a string constant.
 */
package apprendre.l.anglais;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="apprendre.l.anglais.permission.C2D_MESSAGE";
  }
}
