// Stand-in for the tools-suite cleaner module, another product's module that is not served: only the
// members that the cleaner screen and service (com.fenvaro.tools.f3) call.
package tools.suite.core.modules.clean.fragment

import tools.suite.core.modules.clean.R

class AnalyzerFragment : CleanPageFragment(R.string.clean_page_analyzer)
