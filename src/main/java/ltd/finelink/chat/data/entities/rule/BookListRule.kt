/*
 * Declares mutable, nullable string properties: one for the book list and one for each book field.
 */
package ltd.finelink.chat.data.entities.rule

interface BookListRule {
    var bookList: String?
    var name: String?
    var author: String?
    var intro: String?
    var kind: String?
    var lastChapter: String?
    var updateTime: String?
    var coverUrl: String?
    var wordCount: String?
    var bookUrl: String?
}
