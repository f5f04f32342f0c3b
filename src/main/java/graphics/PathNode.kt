package graphics

/** One command of SVG path data: its letter and its numbers (e.g. 'M' with [10, 20]). */
class PathNode {
    var type: Char = ' '
    var params: FloatArray = FloatArray(0)
}
