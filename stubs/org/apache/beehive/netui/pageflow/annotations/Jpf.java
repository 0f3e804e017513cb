// Stand-in for the page-flow runtime: the annotations that mark a controller, its form and actions.
package org.apache.beehive.netui.pageflow.annotations;

public interface Jpf {
	@interface Controller {
	}

	@interface FormBean {
	}

	@interface Action {
		Forward[] forwards() default {};
	}

	@interface Forward {
		String name();

		String path();
	}
}
