/*
 * Holds one row's sparse coefficients as a singly linked list built from three parallel arrays.
 * Each slot holds a variable id, its float value and the index of the next slot. Insertions keep
 * ascending variable id order by linking a new slot after the last entry with a smaller id. Adding
 * or removing an entry updates the variable's rowUsageCount and calls addToRow or removeFromRow
 * with the owner row. Positional lookups walk from head, so their cost grows with size.
 */
package linear.solver;

import java.util.Arrays;

public final class ArrayLinkedRow implements LinearRow.RowVariables  {
    /**
     * Values closer to zero than this are treated as zero
     */
    private static final float EPSILON = 0.001f;

    private final LinearRow owner;
    protected final VariablePool system;

    /**
     * owner is the row that variables are registered with, and system turns stored ids back into
     * SolverVariable objects through variablesById.
     */
    ArrayLinkedRow(LinearRow owner, VariablePool system) {
        this.owner = owner;
        this.system = system;
    }

    /**
     * Number of elements in the list
     */
    int size = 0;

    /**
     * Head of the linked list
     */
    private int head = -1;


    /**
     * Maximum size of the linked list before it has to grow
     */
    private int capacity = 8;
    /**
     * Variable id per slot. removeVariable writes -1 into a freed slot, and the insert paths look
     * for -1 to reuse a slot before growing the arrays.
     */
    private int[] variableIds = new int[capacity];
    /**
     * Given an element at index, provide the next index
     */
    private int[] nextIndexes = new int[capacity];
    /**
     * Entry value for the given element
     */
    private float[] values = new float[capacity];
    /**
     * Last inserted position, used to grow the list
     */
    private int tail = -1;
    /**
     * Indicate if we are using the full capacity of the list, this means
     * If we have to replace elements instead of adding some
     */
    private boolean full = false;

    @Override
    public int getSize() {
        return size;
    }

    /**
     * Adds value to the variable's coefficient, creating the entry if absent and unlinking it if
     * the sum falls to zero. A value with magnitude under EPSILON is ignored, so 0.0005 leaves the
     * row unchanged.
     */
    @Override
    public void addVariable(SolverVariable variable, float value, boolean removeFromSystem) {
        if (value > -EPSILON && value < EPSILON) {
            return;
        }

        // An empty list always restarts at slot 0, which overwrites whatever that slot held before
        // clear.
        if (head == -1) {
            // Empty list
            head = 0;
            values[head] = value;
            variableIds[head] = variable.id;
            nextIndexes[head] = -1;
            variable.rowUsageCount++;
            variable.addToRow(owner);
            size++;
            if (!full) {
                tail++;
                if (tail >= variableIds.length) {
                    full = true;
                    tail = variableIds.length - 1;
                }
            }
            return;
        }

        // The walk stops at the -1 end marker or after size entries. previous ends as the last
        // entry with a smaller id, which is where a new entry is linked in to keep ascending
        // order.
        int current = head;
        int previous = -1;
        for (int i = 0; current != -1 && i < size; i++) {
            int idx = variableIds[current];
            if (idx == variable.id) {
                float updated = values[current] + value;
                // Sums within EPSILON snap to zero: 0.5 plus -0.4995 gives 0.0005, which is stored
                // as 0 and then unlinked.
                if (updated > -EPSILON && updated < EPSILON) {
                    updated = 0;
                }
                values[current] = updated;
                if (updated == 0) {
                    // Unlink the entry once its value reaches zero
                    if (current == head) {
                        head = nextIndexes[current];
                    } else {
                        nextIndexes[previous] = nextIndexes[current];
                    }
                    // With removeFromSystem false the variable stays registered with the owner,
                    // but rowUsageCount and size still drop.
                    if (removeFromSystem) {
                        variable.removeFromRow(owner);
                    }
                    // When full, tail points at the unlinked slot as the first candidate for the
                    // next insert.
                    if (full) {
                        tail = current;
                    }
                    variable.rowUsageCount--;
                    size--;
                }
                return;
            }
            if (idx < variable.id) {
                previous = current;
            }
            current = nextIndexes[current];
        }

        // If the element does not exists then we need to enqueue it
        int target = tail + 1;
        // Once full, the slot at tail is reused only if its id is -1; otherwise target goes past
        // the end to force the scan or growth below.
        if (full) {
            if (variableIds[tail] != -1) {
                target = variableIds.length;
            } else {
                target = tail;
            }
        }

        // A past-the-end target with fewer entries than slots triggers a scan for the first slot
        // holding -1.
        if (target >= variableIds.length && size < variableIds.length) {
            for (int i = 0; i < variableIds.length; i++) {
                if (variableIds[i] == -1) {
                    target = i;
                    break;
                }
            }
        }

        // With no free slot, capacity doubles and the arrays are copied. With 8 slots all in use,
        // target becomes 8, capacity becomes 16 and tail 7, and the new entry lands in slot 8
        // before tail advances to 8.
        if (target >= variableIds.length) {
            target = variableIds.length;
            capacity *= 2;
            full = false;
            tail = target - 1;
            values = Arrays.copyOf(values, capacity);
            variableIds = Arrays.copyOf(variableIds, capacity);
            nextIndexes = Arrays.copyOf(nextIndexes, capacity);
        }

        variableIds[target] = variable.id;
        values[target] = value;
        // The new slot is linked after previous, or becomes the head when no existing entry has a
        // smaller id.
        if (previous != -1) {
            nextIndexes[target] = nextIndexes[previous];
            nextIndexes[previous] = target;
        } else {
            // Insert as the new head
            nextIndexes[target] = head;
            head = target;
        }
        variable.rowUsageCount++;
        variable.addToRow(owner);
        size++;
        if (!full) {
            tail++;
        }
        if (tail >= variableIds.length) {
            full = true;
            tail = variableIds.length - 1;
        }
    }

    /**
     * index counts entries in list order, that is by ascending id, not array slots. An index at or
     * past size returns null.
     */
    @Override
    public SolverVariable getVariable(int index) {
        int current = head;
        for (int i = 0; current != -1 && i < size; i++) {
            if (i == index) {
                return system.variablesById[variableIds[current]];
            }
            current = nextIndexes[current];
        }
        return null;
    }

    /**
     * Unregisters the owner from each referenced variable and resets the list to empty. The arrays
     * keep their grown capacity.
     */
    @Override
    public void clear() {
        int current = head;
        for (int i = 0; current != -1 && i < size; i++) {
            SolverVariable element;
            element = system.variablesById[variableIds[current]];
            if (element != null) {
                element.removeFromRow(owner);
            }
            current = nextIndexes[current];
        }
        head = -1;
        tail = -1;
        full = false;
        size = 0;
    }

    @Override
    public boolean contains(SolverVariable variable) {
        if (head == -1) {
            return false;
        }
        int current = head;
        for (int i = 0; current != -1 && i < size; i++) {
            if (variableIds[current] == variable.id) {
                return true;
            }
            current = nextIndexes[current];
        }
        return false;
    }

    @Override
    public void invert() {
        int current = head;
        for (int i = 0; current != -1 && i < size; i++) {
            values[current] *= -1;
            current = nextIndexes[current];
        }
    }

    /**
     * Uses the same positional walk as getVariable and returns 0 for an index past the end.
     */
    @Override
    public float getValueAt(int index) {
        int current = head;
        for (int i = 0; current != -1 && i < size; i++) {
            if (i == index) {
                return values[current];
            }
            current = nextIndexes[current];
        }
        return 0;
    }

    /**
     * Replaces row.variable in this row with row's own entries, scaled by the coefficient it had
     * here. With this row {x:2, y:1}, row.variable x and row entries {y:3, z:-1}, x is removed, y
     * becomes 1+6=7, z becomes -2, and 2 is returned. If x is absent, the scale is 0 and
     * addVariable ignores every term.
     */
    @Override
    public float updateFromRow(LinearRow row, boolean removeFromSystem) {
        float value = getVariableValue(row.variable);
        removeVariable(row.variable, removeFromSystem);

        LinearRow.RowVariables variables = row.variables;
        int count = variables.getSize();
        for (int i = 0; i < count; i++) {
            SolverVariable v = variables.getVariable(i);

            float amount = variables.getVariableValue(v);
            addVariable(v, value * amount, removeFromSystem);
        }
        return value;
    }

    /**
     * Sets the coefficient instead of adding to it. Only an exact 0 removes the entry, always
     * unregistering it from the owner; there is no EPSILON band, so 0.0005 is stored.
     */
    @Override
    public void putVariable(SolverVariable variable, float value) {
        if (value == 0) {
            removeVariable(variable, true);
            return;
        }

        if (head == -1) {
            // Empty list
            head = 0;
            values[head] = value;
            variableIds[head] = variable.id;
            nextIndexes[head] = -1;
            variable.rowUsageCount++;
            variable.addToRow(owner);
            size++;
            if (!full) {
                tail++;
                if (tail >= variableIds.length) {
                    full = true;
                    tail = variableIds.length - 1;
                }
            }
            return;
        }

        int current = head;
        int previous = -1;
        for (int i = 0; current != -1 && i < size; i++) {
            int idx = variableIds[current];
            if (idx == variable.id) {
                values[current] = value;
                return;
            } else if (idx < variable.id) {
                previous = current;
            }
            current = nextIndexes[current];
        }

        // If the element does not exists then we need to enqueue it
        int target = tail + 1;
        if (full) {
            if (variableIds[tail] != -1) {
                target = variableIds.length;
            } else {
                target = tail;
            }
        }

        if (target >= variableIds.length && size < variableIds.length) {
            for (int i = 0; i < variableIds.length; i++) {
                if (variableIds[i] == -1) {
                    target = i;
                    break;
                }
            }
        }

        if (target >= variableIds.length) {
            target = variableIds.length;
            capacity *= 2;
            full = false;
            tail = target - 1;
            values = Arrays.copyOf(values, capacity);
            variableIds = Arrays.copyOf(variableIds, capacity);
            nextIndexes = Arrays.copyOf(nextIndexes, capacity);
        }

        variableIds[target] = variable.id;
        values[target] = value;
        if (previous != -1) {
            nextIndexes[target] = nextIndexes[previous];
            nextIndexes[previous] = target;
        } else {
            // Insert as the new head
            nextIndexes[target] = head;
            head = target;
        }
        variable.rowUsageCount++;
        variable.addToRow(owner);
        size++;
        if (!full) {
            tail++;
        }
        // Here size reaching the slot count also marks the list full, so later inserts reuse freed
        // slots or grow the arrays.
        if (size >= variableIds.length) {
            full = true;
        }
        if (tail >= variableIds.length) {
            full = true;
            tail = variableIds.length - 1;
        }
    }

    /**
     * Returns the coefficient, or 0 when the variable is absent, so an absent entry and a zero
     * coefficient look the same.
     */
    @Override
    public float getVariableValue(SolverVariable variable) {
        int current = head;
        for (int i = 0; current != -1 && i < size; i++) {
            if (variableIds[current] == variable.id) {
                return values[current];
            }
            current = nextIndexes[current];
        }
        return 0;
    }

    /**
     * Unlinks the variable's entry and returns the value it held, or 0 if absent. values[current]
     * is not cleared when the slot's id becomes -1, which is why it can still be returned.
     */
    @Override
    public float removeVariable(SolverVariable variable, boolean removeFromSystem) {
        if (head == -1) {
            return 0;
        }

        int current = head;
        int previous = -1;
        for (int i = 0; current != -1 && i < size; i++) {
            if (variableIds[current] == variable.id) {
                if (current == head) {
                    head = nextIndexes[current];
                } else {
                    nextIndexes[previous] = nextIndexes[current];
                }
                if (removeFromSystem) {
                    variable.removeFromRow(owner);
                }
                variable.rowUsageCount--;
                size--;
                variableIds[current] = -1;
                if (full) {
                    tail = current;
                }
                return values[current];
            }
            previous = current;
            current = nextIndexes[current];
        }
        return 0;
    }

    /**
     * Divides each coefficient in place; float division by 0 gives infinities or NaN rather than
     * throwing.
     */
    @Override
    public void divideAll(float value) {
        int current = head;
        for (int i = 0; current != -1 && i < size; i++) {
            values[current] /= value;
            current = nextIndexes[current];
        }
    }

    /**
     * Each entry prints as " -> value : variable" in list order, and an empty row prints as an
     * empty string.
     */
    @Override
    public String toString() {
        String result = "";
        int current = head;
        for (int i = 0; current != -1 && i < size; i++) {
            result += " -> ";
            result += values[current] + " : ";
            result += this.system.variablesById[variableIds[current]];
            current = nextIndexes[current];
        }
        return result;
    }
}
