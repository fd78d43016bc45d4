/*
 * Holds the ordered, mutable list of changes that one write batch applies.
 */
package writes

import mutation.Change

class WriteBatchRef(val mutations: ArrayList<Change>)
