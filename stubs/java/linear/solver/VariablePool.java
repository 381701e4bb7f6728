// Stand-in for the constraint solver's Cache (ConstraintLayout's solver; the members this
// project's ArrayLinkedRow needs are not public there): the variables of one system, by id.
package linear.solver;

public class VariablePool {
    SolverVariable[] variablesById = new SolverVariable[32];
}
